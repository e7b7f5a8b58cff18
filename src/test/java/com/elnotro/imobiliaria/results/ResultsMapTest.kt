/*
 * Tests the results screen's map with no JavaScript running: each test acts as the page by calling
 * the GalsaTro bridge methods directly and reads the activity's replies as the last script
 * evaluated on the WebView. openMap is the shared start: it waits for the first search, switches
 * to the map, checks the bundled asset was loaded and signals ready, so every test begins with a
 * loaded map. The tests then drive pins, drawn zones, area search, location, load errors and
 * retry, checking both the scripts sent and the listing ids in the list adapter. The last test
 * reads map.html and checks it against both bridge classes by text matching.
 */
package com.elnotro.imobiliaria.results

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AlertDialog
import app.galsatro.GalsaTro
import app.location.MapJsBridge
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The results map. No JavaScript runs under Robolectric: the page's side is played by calling the
 * GalsaTro bridge as the page does, and the app's calls to the page are read from the WebView.
 */
class ResultsMapTest : BackendTest() {
    /**
     * A getter, so each use reads the current test application.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    private fun openMap(): Pair<ResultsActivity, GalsaTro> {
        // setup() takes the activity through create, start and resume before the map button is
        // pressed.
        val a = Robolectric.buildActivity(ResultsActivity::class.java, ResultsActivity.intent(ctx, "buy", "", "")).setup().get()
        // The map is opened only after the first search ends, so the pins sent later come from
        // loaded results.
        waitFor { !a.isLoading }
        a.binding.btMap.performClick()
        assertEquals("file:///android_asset/map.html", shadowOf(a.binding.webMap).lastLoadedUrl)
        // Fetched under the name the page uses; the cast fails if another type was registered
        // under that name.
        val bridge = shadowOf(a.binding.webMap).getJavascriptInterface("GalsaTro") as GalsaTro
        // Plays the page's load signal; the first test expects setListings to be the last script
        // right after this call.
        bridge.ready()
        return a to bridge
    }

    /**
     * Only the most recent script is kept, so each assertion sees just the last call the activity
     * made.
     */
    private val ResultsActivity.lastJs: String get() = shadowOf(binding.webMap).lastEvaluatedJavascript
    /**
     * A set, so list order and duplicates do not affect the comparisons.
     */
    private fun ResultsActivity.ids() = listAdapter.currentItems().map { it.id }.toSet()

    @Test
    fun pageGetsPinsAndAPinOpensItsListing() {
        val (a, bridge) = openMap()
        // The script is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(a.lastJs, a.lastJs.startsWith("setListings(") && a.lastJs.endsWith(", true);"))
        // These five ids are the whole starting result set, matching the five rows checked in the
        // zone test.
        listOf("l1", "l3", "l5", "l6", "l7").forEach { assertTrue(it, a.lastJs.contains("\"id\":\"$it\"")) }
        // Coordinates are matched as compact JSON, with no spaces around the colon or comma.
        assertTrue(a.lastJs.contains("\"lat\":38.7197,\"lng\":-9.1451"))

        bridge.openListing("l3")
        // openListing starts the detail screen with the pin's id in the listing_id extra.
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("l3", detail.getStringExtra("listing_id"))
    }

    @Test
    fun drawnZoneOfThreePointsFiltersAndCanBeRemoved() {
        val (a, bridge) = openMap()
        a.binding.btDrawZone.performClick()
        assertEquals("startDraw('');", a.lastJs)
        assertEquals(View.VISIBLE, a.binding.zoneBar.visibility)

        // Two points with zero area: applying is refused with a toast, and the list keeps all five
        // results.
        bridge.polygonChanged("38.6,-9.3;38.9,-9.3", 2, 0.0)
        a.binding.btZoneApply.performClick()
        assertEquals(a.getString(R.string.zone_min_points), ShadowToast.getTextOfLatestToast())
        assertEquals(5, a.ids().size)

        // Around Lisbon: l1 and l5 only.
        val zone = "38.6,-9.3;38.9,-9.3;38.9,-9.0;38.6,-9.0"
        bridge.polygonChanged(zone, 4, 870.5)
        // The info line shows the point count and the area to two decimals, so 870.5 is shown as
        // 870.50.
        assertEquals("4 pontos · 870.50 km²", a.binding.tvZoneInfo.text.toString())
        a.binding.btZoneApply.performClick()
        // The zone's search may already have answered (a toast can run the main looper): then the pins came last.
        val applied = "finishDraw(); setAppliedPolygon('$zone'); clearUserMoved();"
        assertTrue(a.lastJs, a.lastJs == applied || a.lastJs.startsWith("setListings("))
        waitFor { !a.isLoading }
        assertEquals(setOf("l1", "l5"), a.ids())
        assertEquals(a.getString(R.string.results_zone_label), a.binding.tvLocation.text.toString())

        // Edit or remove: remove drops the zone on both sides and searches everywhere again.
        a.binding.btDrawZone.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        waitFor { !a.isLoading }
        assertEquals(null, a.appliedPolygon)
        assertEquals(5, a.ids().size)
    }

    @Test
    fun searchThisAreaSearchesTheMovedBounds() {
        val (a, bridge) = openMap()
        // A move by the page itself (mode 0) offers nothing; the user's move does.
        bridge.viewportChanged(41.4, -8.6, 41.7, -8.3, 11.0, 0)
        assertEquals(View.GONE, a.binding.btSearchArea.visibility)
        bridge.viewportChanged(41.4, -8.6, 41.7, -8.3, 11.0, 1)
        assertEquals(View.VISIBLE, a.binding.btSearchArea.visibility)

        a.binding.btSearchArea.performClick()
        // The bbox keeps the viewport's argument order, each value printed with six decimals.
        assertEquals("41.400000,-8.600000,41.700000,-8.300000", a.bbox)
        waitFor { !a.isLoading }
        assertEquals(setOf("l3"), a.ids())
        assertEquals(a.getString(R.string.results_area_label), a.binding.tvLocation.text.toString())
        assertEquals(View.GONE, a.binding.btSearchArea.visibility)
        // A small move from the searched area is not a change.
        bridge.viewportChanged(41.41, -8.6, 41.71, -8.3, 11.0, 1)
        assertEquals(View.GONE, a.binding.btSearchArea.visibility)
    }

    @Test
    fun myLocationCentresTheMap() {
        // Permission and a last known GPS fix are set before the map opens, so the location button
        // has a fix to read.
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 38.71; longitude = -9.13; accuracy = 20f; time = System.currentTimeMillis() }
        shadowOf(ctx.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val (a, _) = openMap()
        a.binding.btMyLocationMap.performClick()
        // The fix is handled asynchronously, so the test waits for the centring script.
        waitFor { a.lastJs.contains("centerOn(") }
        // Accuracy 20f is printed as 20.0, and the map centres at zoom 15.
        assertEquals("setMyLocation(38.71,-9.13,20.0); centerOn(38.71,-9.13,15);", a.lastJs)
    }

    @Test
    fun mapErrorShowsRetryPanel() {
        val (a, bridge) = openMap()
        // The panel shows the app's own error text, not the message the page passed.
        bridge.mapError("canvas 2d unavailable")
        assertEquals(View.VISIBLE, a.binding.mapError.visibility)
        assertEquals(a.getString(R.string.map_error), a.binding.tvMapError.text.toString())
        // Retry hides the panel, clears mapReady and loads the asset again.
        a.binding.btMapRetry.performClick()
        assertEquals(View.GONE, a.binding.mapError.visibility)
        assertEquals(false, a.mapReady)
        assertEquals("file:///android_asset/map.html", shadowOf(a.binding.webMap).lastLoadedUrl)
    }

    /** The page implements every function the app calls and calls the bridges' methods by their names. */
    @Test
    fun mapPageMatchesTheBridges() {
        val page = ctx.assets.open("map.html").bufferedReader().readText()
        // Each function must be assigned as window.name = function; another declaration style
        // fails this check.
        listOf("setMode", "setListings", "setAppliedPolygon", "startDraw", "undoDraw", "clearDraw", "finishDraw", "cancelDraw",
            "clearUserMoved", "setMyLocation", "centerOn", "setPickPosition").forEach { assertTrue(it, page.contains("window.$it = function")) }
        // Reflection over the public methods of both bridge classes; each one marked
        // @JavascriptInterface must appear as a send('name' call in the page.
        listOf(GalsaTro::class.java, MapJsBridge::class.java).flatMap { it.methods.toList() }
            .filter { it.isAnnotationPresent(JavascriptInterface::class.java) }
            .forEach { assertTrue(it.name, page.contains("send('${it.name}'")) }
        assertTrue(page.contains("window.GalsaTro || window.MapJsBridge"))
        // No absolute web URLs and no src attributes, so the page loads nothing from outside the
        // asset.
        assertTrue(!page.contains("http://") && !page.contains("https://") && !page.contains("src="))
    }
}
