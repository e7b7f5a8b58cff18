/*
 * Tests the location picker by playing the map page's side itself. It fetches the JavaScript
 * bridge the WebView registered, calls ready and pick on it, and reads the last JavaScript the
 * activity evaluated. Reverse geocoding, place search and naming come from the test backend and
 * are awaited with waitFor. Device location comes from Robolectric's LocationManager shadow, and
 * the result intent is read from the activity's shadow.
 */
package com.elnotro.imobiliaria.location

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.location.MapJsBridge
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The location picker against the backend stand-in; the map page's side is played through its bridge. */
class LocationPickerActivityTest : BackendTest() {
    private val ctx get() = RuntimeEnvironment.getApplication()

    private fun open(lat: Double? = null, lng: Double? = null) =
        Robolectric.buildActivity(LocationPickerActivity::class.java, LocationPickerActivity.intent(ctx, lat, lng)).setup().get()

    /**
     * The object registered on the WebView under the name MapJsBridge, through which the page's
     * events are delivered.
     */
    private val LocationPickerActivity.bridge get() = shadowOf(binding.webMap).getJavascriptInterface("MapJsBridge") as MapJsBridge
    private val LocationPickerActivity.lastJs: String get() = shadowOf(binding.webMap).lastEvaluatedJavascript

    @Test
    fun pointPickedOnTheMapIsReverseGeocoded() {
        val a = open()
        // The bridge is made ready before a point is picked.
        a.bridge.ready()
        a.bridge.pick(38.7076, -9.1365)
        assertEquals(View.GONE, a.binding.pickHint.visibility)
        // A map pick is echoed back with false as its last argument, while the starting point in
        // confirmReturnsTheFiveExtras is sent with true.
        assertEquals("setPickPosition(38.7076,-9.1365,false);", a.lastJs)
        // The title shows the resolving text until the reverse geocode answers with the city.
        assertEquals(a.getString(R.string.picker_resolving), a.binding.titleText.text.toString())
        waitFor { a.binding.titleText.text.toString() == "Lisboa" }
        assertEquals("Praça do Comércio, 1100-148 Lisboa", a.binding.addressText.text.toString())
        assertEquals(View.VISIBLE, a.binding.addressText.visibility)
    }

    @Test
    fun typingListsPlacesAndChoosingOneSelectsIt() {
        val a = open()
        a.binding.searchInput.setText("P")
        // After one second of idle time, a single letter has started no search job and shows no
        // results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, a.searchJob)
        assertEquals(0, a.adapter.itemCount)
        assertEquals(View.GONE, a.binding.resultsList.visibility)

        a.binding.searchInput.setText("Porto")
        waitFor { a.adapter.itemCount > 0 && a.binding.progress.visibility == View.GONE }
        assertEquals(View.VISIBLE, a.binding.resultsList.visibility)
        assertEquals(View.GONE, a.binding.mapContainer.visibility)
        fun row(name: String): View {
            // Measuring and laying out the list lets the RecyclerView create its row views before
            // they are searched by name.
            a.binding.resultsList.measure(0, 0); a.binding.resultsList.layout(0, 0, 1000, 2000)
            return (0 until a.binding.resultsList.childCount).map { a.binding.resultsList.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvName).text.toString() == name }
        }
        // A place without coordinates cannot be selected.
        row("Mercado do Bolhão").performClick()
        assertEquals(a.getString(R.string.location_unavailable), ShadowToast.getTextOfLatestToast())
        // The failed choice leaves no picked point.
        assertEquals(null, a.pickedLat)

        row("Cais da Ribeira").performClick()
        // Choosing a place takes its coordinates, puts its name in the title and the input, and
        // swaps the results for the map.
        assertEquals(listOf(41.1406, -8.6132), listOf(a.pickedLat, a.pickedLng))
        assertEquals("Cais da Ribeira", a.binding.titleText.text.toString())
        assertEquals("Cais da Ribeira", a.binding.searchInput.text.toString())
        assertEquals(View.GONE, a.binding.resultsList.visibility)
        assertEquals(View.VISIBLE, a.binding.mapContainer.visibility)
    }

    @Test
    fun myLocationSelectsTheDevicePositionWithItsAccuracy() {
        // Grants the permission and sets a GPS fix first, so the button can read a last known
        // location without asking.
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.55; longitude = -8.427; accuracy = 12.5f; time = System.currentTimeMillis() }
        shadowOf(ctx.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val a = open()
        a.bridge.ready()
        a.bridge.pick(38.7076, -9.1365)
        a.binding.btMyLocation.performClick()
        // The device fix replaces the earlier map pick, and its city resolves to Braga.
        waitFor { a.pickedLat == 41.55 && a.binding.titleText.text.toString() == "Braga" }
        // An accuracy of 12.5 is shown as 12, the whole number passed to the format.
        assertEquals(a.getString(R.string.picker_current_accuracy, 12), a.binding.accuracyText.text.toString())
        assertEquals(View.VISIBLE, a.binding.accuracyText.visibility)
    }

    @Test
    fun myLocationWithoutPermissionAsksForItAndARefusalIsSaid() {
        val a = open()
        a.binding.btMyLocation.performClick()
        // Without a granted permission the button asks for fine location, and the test answers the
        // request with a refusal.
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(a.getString(R.string.location_denied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun confirmReturnsTheFiveExtras() {
        // The page has loaded: the starting point is selected and named.
        val a = open(41.1406, -8.6132)
        // Calling onPageFinished plays the page load, which sends the starting point to the map
        // with true.
        shadowOf(a.binding.webMap).webViewClient.onPageFinished(a.binding.webMap, "file:///android_asset/map.html")
        assertEquals("setPickPosition(41.1406,-8.6132,true);", a.lastJs)
        // Waits for the starting point's city to resolve before confirming.
        waitFor { a.pickedCity.isNotEmpty() }
        a.binding.btConfirm.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val data = shadowOf(a).resultIntent
        // Here the name and the address both carry the full geocoded address, the city is Porto,
        // and the coordinates are the starting ones.
        assertEquals(
            listOf("Cais da Ribeira, 4050-510 Porto", "Cais da Ribeira, 4050-510 Porto", "Porto", 41.1406, -8.6132),
            listOf(data.getStringExtra("location_name"), data.getStringExtra("location_address"), data.getStringExtra("location_city"),
                data.getDoubleExtra("location_lat", 0.0), data.getDoubleExtra("location_lng", 0.0)),
        )
        assertEquals(true, a.isFinishing)
    }
}
