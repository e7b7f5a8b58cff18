/*
 * Walks the three publishing screens. PublishActivity collects the operation, typology, place and
 * contact and passes them as string and double extras to PublishStep2Activity. Step 2 creates the
 * listing on the backend and starts PublishStep3Activity with its id, where photos are uploaded
 * and removed. Most tests start a screen straight from an intent built by hand, so each step can
 * be checked alone; the first captures step 1's intent from Home. Picker results are fed back with
 * receiveResult, and stored listings are read under the store's lock.
 */
package com.elnotro.imobiliaria.publish

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.CreateListingRequest
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.MainActivity
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import com.elnotro.imobiliaria.ui.myads.MyListingsActivity
import com.elnotro.imobiliaria.ui.publish.PublishActivity
import com.elnotro.imobiliaria.ui.publish.PublishStep2Activity
import com.elnotro.imobiliaria.ui.publish.PublishStep3Activity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Publishing a listing: step 1 (what and where), step 2 (creates it), step 3 (photos). */
class PublishTest : BackendTest() {

    @Test
    fun step1TakesOperationTypologyPlaceAndContactIntoStep2() {
        // Logged in, Home's "Publicar" opens step 1.
        signUp()
        // When a session exists, Home's publish button starts PublishActivity; that intent is
        // captured and used to build the screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btPublish).performClick()
        val start = shadowOf(main).nextStartedActivity
        assertEquals(PublishActivity::class.java.name, start.component?.className)
        val activity = Robolectric.buildActivity(PublishActivity::class.java, start).setup().get()
        val b = activity.binding
        // The backend's list replaces the built-in one ("Moradia" is the backend's label).
        waitFor { activity.options.any { it.second == "Moradia" } }
        b.rbRent.performClick()
        b.typologyRow.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // options holds (key, label) pairs. The house row is looked up by its key, so the click
        // does not depend on the order of the list.
        val house = activity.options.indexOfFirst { it.first == "house" }
        dialog.listView.performItemClick(null, house, house.toLong())
        assertEquals("Moradia", b.valueText.text.toString())

        b.locationRow.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(LocationPickerActivity::class.java.name, picker.component?.className)
        // The picker's result carries location_name, location_address, location_lat and
        // location_lng.
        shadowOf(activity).receiveResult(
            picker, Activity.RESULT_OK,
            Intent().putExtra("location_name", "Cedofeita, Porto").putExtra("location_address", "Rua das Flores 10")
                .putExtra("location_lat", 41.15).putExtra("location_lng", -8.62),
        )
        // The location row shows the address, not the place name.
        assertEquals("Rua das Flores 10", b.locationText.text.toString())
        // The map preview loads asynchronously after a place is set, so the test polls for its
        // drawable.
        waitFor { b.mapImage.drawable != null }

        b.etEmail.setText("ana@example.com")
        b.etPhone.setText("912345678")
        b.btNext.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PublishStep2Activity::class.java.name, next.component?.className)
        // "location" carries the picker's name, while "city" arrives as Porto although the picker
        // returned only a name, an address and coordinates. Step 1 therefore derives the city from
        // what the picker returned.
        assertEquals(
            listOf("rent", "house", "Rua das Flores 10", "Cedofeita, Porto", "Porto", "ana@example.com", "912345678"),
            listOf("operation", "typology", "address", "location", "city", "email", "phone").map { next.getStringExtra(it) },
        )
        // A tolerance of 1e-9 is used for the double comparison.
        assertEquals(41.15, next.getDoubleExtra("lat", 0.0), 1e-9)
    }

    @Test
    fun step1RefusesAMissingPlaceOrAnEmptyField() {
        val activity = Robolectric.buildActivity(PublishActivity::class.java).setup().get()
        val b = activity.binding
        // With no place set, the first click is refused for the location. Setting latitude and
        // longitude directly lets the second click reach the required-field check. Neither click
        // starts step 2.
        b.btNext.performClick()
        assertEquals(activity.getString(R.string.publish_pick_location), ShadowToast.getTextOfLatestToast())
        activity.latitude = 41.15
        activity.longitude = -8.62
        b.btNext.performClick()
        assertEquals(activity.getString(R.string.publish_fill_required), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun step2CreatesTheListingAndOpensStep3() {
        signUp()
        // The ACTION_MAIN intent only carries the extras that step 1 would send.
        val extras = Intent(Intent.ACTION_MAIN).putExtra("operation", "buy").putExtra("typology", "apartment")
            .putExtra("address", "Rua das Flores 10").putExtra("location", "Cedofeita").putExtra("city", "Porto")
            .putExtra("lat", 41.15).putExtra("lng", -8.62).putExtra("email", "ana@example.com").putExtra("phone", "912345678")
        val activity = Robolectric.buildActivity(PublishStep2Activity::class.java, extras).setup().get()
        val b = activity.binding
        b.etPrice.setText("250000")
        b.etArea.setText("80")
        b.etUseful.setText("71")
        // Three plus clicks and one minus net two, and tvRooms must show "2".
        b.btRoomsPlus.performClick(); b.btRoomsPlus.performClick(); b.btRoomsMinus.performClick(); b.btRoomsPlus.performClick()
        b.btBathPlus.performClick()
        b.cbElevator.isChecked = true
        // The padded description is stored trimmed as "T2 com varanda".
        b.etDescription.setText("  T2 com varanda  ")
        assertEquals("2", b.tvRooms.text.toString())
        b.btPublish.performClick()
        waitFor { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PublishStep3Activity::class.java.name, next.component?.className)
        synchronized(backend.store) {
            val l = backend.store.listings.getValue(next.getStringExtra("listing_id"))
            assertEquals(
                listOf<Any?>("buy", "apartment", "Cedofeita", "Porto", 250000, 80, 71, 2, 1, "T2 com varanda", "ana@example.com", "912345678", true),
                listOf(l.operation, l.typology, l.locationName, l.city, l.price, l.areaBuilt, l.areaUseful, l.rooms, l.bathrooms, l.description, l.contactEmail, l.contactPhone, l.hasElevator),
            )
        }
    }

    @Test
    fun step2FailureReenablesPublish() {
        // No session: the backend refuses to create, the button comes back for a retry.
        val before = synchronized(backend.store) { backend.store.listings.size }
        val activity = Robolectric.buildActivity(PublishStep2Activity::class.java).setup().get()
        activity.binding.btPublish.performClick()
        // The button is disabled as soon as it is clicked, before the backend answers. It becomes
        // usable again only after the failure.
        assertFalse(activity.binding.btPublish.isEnabled)
        waitFor { activity.binding.btPublish.isEnabled }
        assertEquals(activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())
        assertEquals(before, synchronized(backend.store) { backend.store.listings.size })
    }

    @Test
    fun step3UploadsTwoPhotosRemovesOneAndFinishesInMyListings() {
        signUp()
        val id = runBlocking {
            Repo.createListing(
                CreateListingRequest("buy", "apartment", "Rua das Flores 10", "Cedofeita", "Porto", 41.15, -8.62,
                    price = 250000, contactEmail = "ana@example.com", contactPhone = "912345678"),
            ).getOrThrow().id
        }
        val activity = Robolectric.buildActivity(PublishStep3Activity::class.java, Intent().putExtra("listing_id", id)).setup().get()
        val row = activity.binding.photoRow
        fun media() = synchronized(backend.store) { backend.store.listings.getValue(id).media.map { it.id } }
        // The add tile is always last. For n = 1 it is child 0 of a one-child row, and after the
        // upload the row has 2 children. For n = 2 it is child 1, leaving 3 children.
        for (n in 1..2) {
            waitFor { row.childCount == n }
            row.getChildAt(n - 1).performClick() // the add tile is last
            val pick = shadowOf(activity).nextStartedActivityForResult.intent
            // Each pick gets its own uri, p1 and then p2.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(photoUri(activity, "p$n")))
            waitFor { media().size == n && row.childCount == n + 1 }
        }
        assertEquals(activity.getString(R.string.publish_photo_count, 2), activity.binding.tvCount.text.toString())
        // The second upload's id is kept, so removing the first tile must leave exactly that one
        // media id.
        val kept = media()[1]
        row.getChildAt(0).findViewById<View>(R.id.btRemove)!!.performClick()
        waitFor { media() == listOf(kept) && row.childCount == 2 }

        activity.binding.btFinish.performClick()
        // Finish starts MyListingsActivity. A fresh one is built to check that the new listing
        // appears, still labelled draft.
        assertEquals(MyListingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val myListings = Robolectric.buildActivity(MyListingsActivity::class.java).setup().get()
        waitFor { myListings.adapter.items.any { it.id == id } }
        val first = myListings.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.status_draft), first.findViewById<TextView>(R.id.tvStatus)!!.text.toString())
    }

    /** A content uri that reads back a real PNG, as a gallery pick would. */
    private fun photoUri(activity: Activity, name: String): Uri {
        // The supplier returns a new stream on each call, so the uri can be read more than once.
        val uri = Uri.parse("content://test.photos/$name")
        val bytes = File("src/main/res/drawable/ic_camera.png").readBytes()
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        return uri
    }
}
