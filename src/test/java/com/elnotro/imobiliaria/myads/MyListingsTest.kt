/*
 * Exercises the owner's screens, MyListingsActivity and EditListingActivity. Each test first
 * creates listings through Repo calls inside runBlocking, then asserts on both the views and the
 * backend store. The helpers create, verifyEmail and listingIn put the store in a chosen state
 * before any activity opens. edit opens the editor and waits until its listing has loaded.
 * listingIn moves a listing from draft to published by submitting it, then to reserved and on to
 * sold. Store reads go through synchronized(backend.store). confirm clicks the positive button of
 * the latest AlertDialog, which the editor shows before archiving or changing a status.
 */
package com.elnotro.imobiliaria.myads

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.CreateListingRequest
import com.elnotro.imobiliaria.data.LoginResponse
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.data.User
import com.elnotro.imobiliaria.ui.MainActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.ui.myads.EditListingActivity
import com.elnotro.imobiliaria.ui.myads.MyListingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The owner's area: My listings and the listing editor against the backend's rules. */
class MyListingsTest : BackendTest() {

    /**
     * Creates a listing with fixed address, coordinates and contact data and returns its id.
     * getOrThrow makes a refused request fail the test here rather than at a later assertion.
     */
    private fun create(operation: String = "buy", price: Int = 250000): String = runBlocking {
        Repo.createListing(
            CreateListingRequest(operation, "apartment", "Rua das Flores 10", "Cedofeita", "Porto", 41.15, -8.62,
                price = price, rooms = 2, bathrooms = 1, areaBuilt = 80, contactEmail = "ana@example.com", contactPhone = "912345678"),
        ).getOrThrow().id
    }

    /**
     * Takes verification_token from the resendVerification answer and passes it straight to
     * verifyEmail. aDraftIsRefusedWhileTheEmailIsUnverifiedThenSubmitted shows that submission is
     * refused before this runs.
     */
    private fun verifyEmail() = runBlocking {
        Repo.verifyEmail(Repo.resendVerification().getOrThrow()["verification_token"] as String).getOrThrow()
    }

    /** Creates a listing and moves it to [status] through the backend's own rules. */
    private fun listingIn(status: String, operation: String = "buy"): String {
        // Each target is reached only through the steps the backend allows from the previous
        // status. "draft" takes no step, "published" takes a submit, "reserved" adds a reserve,
        // and "sold" adds a reserve and then sold.
        val id = create(operation)
        runBlocking {
            if (status != "draft") Repo.submitListing(id).getOrThrow()
            if (status in listOf("reserved", "sold")) Repo.setListingStatus(id, "reserved").getOrThrow()
            if (status == "sold") Repo.setListingStatus(id, "sold").getOrThrow()
        }
        return id
    }

    /**
     * The editor loads its listing asynchronously, so callers only get it back once listing is
     * non-null and the form can be read.
     */
    private fun edit(id: String) =
        Robolectric.buildActivity(EditListingActivity::class.java, EditListingActivity.intent(RuntimeEnvironment.getApplication(), id))
            .setup().get().also { a -> waitFor { a.listing != null } }

    /**
     * getValue throws if the id is not in the store, which fails the test at once.
     */
    private fun status(id: String) = synchronized(backend.store) { backend.store.listings.getValue(id).status }

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun myListingsShowsEachWithItsStatusAndOpensTheEditor() {
        signUp(); verifyEmail()
        // associateBy keys each status by the id listingIn returns, so ids maps a listing id to
        // its status and rows can be found by status.
        val ids = listOf("draft", "published", "reserved").associateBy { listingIn(it) }
        // The Menu's "Área do proprietário" opens it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.selectTab(R.id.nav_menu)
        // The Menu tab's fragment is found by its tag. Clicking its owner row starts
        // MyListingsActivity, and that started intent is used to build the screen.
        main.supportFragmentManager.findFragmentByTag("nav_menu")!!.requireView().findViewById<View>(R.id.rowOwner).performClick()
        val start = shadowOf(main).nextStartedActivity
        assertEquals(MyListingsActivity::class.java.name, start.component?.className)
        val activity = Robolectric.buildActivity(MyListingsActivity::class.java, start).setup().get()
        waitFor { activity.adapter.items.size == 3 }
        // Finds the adapter position whose item id maps to the given status. The !! fails the test
        // if that row has not been laid out.
        fun row(status: String) = activity.binding.recycler.findViewHolderForAdapterPosition(
            activity.adapter.items.indexOfFirst { ids[it.id] == status },
        )!!.itemView
        fun label(status: String) = row(status).findViewById<TextView>(R.id.tvStatus)!!
        assertEquals(
            listOf(R.string.status_draft, R.string.status_published, R.string.status_reserved).map { activity.getString(it) },
            listOf("draft", "published", "reserved").map { label(it).text.toString() },
        )
        assertEquals(activity.getColor(R.color.info40), label("reserved").currentTextColor)
        assertEquals(activity.getColor(R.color.positive40), label("published").currentTextColor)
        val price = row("draft").findViewById<TextView>(R.id.tvPrice)!!.text.toString()
        // Formatted prices may use a no-break or narrow no-break space as the group separator, so
        // both become plain spaces before comparing. For example, 250000 must read "250 000 €".
        assertEquals("250 000 €", price.replace('\u00a0', ' ').replace('\u202f', ' '))

        row("draft").performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EditListingActivity::class.java.name, next.component?.className)
        assertEquals("draft", ids[next.getStringExtra("listing_id")!!])
    }

    @Test
    fun anExpiredSessionLeadsToLogin() {
        // A session whose token no sign-up produced is refused by the backend on the first
        // request. The screen then finishes, shows the expiry toast and starts LoginActivity.
        ApiConfig.saveSession(LoginResponse(token = "expired", user = User()))
        val activity = Robolectric.buildActivity(MyListingsActivity::class.java).setup().get()
        waitFor { activity.isFinishing }
        assertEquals("Sessão expirada. Entra novamente.", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun savingAPublishedListingIsReviewedAtOnce() {
        signUp(); verifyEmail()
        val id = listingIn("published")
        val activity = edit(id)
        val b = activity.binding
        assertEquals("250000", b.etPrice.text.toString())
        b.etPrice.setText("240000")
        // One plus click takes the listing's 2 rooms to the 3 checked in the store below.
        b.btRoomsPlus.performClick()
        b.cbPool.isChecked = true
        b.etDescription.setText("Renovado")
        b.btSave.performClick()
        waitFor { activity.isFinishing }
        assertEquals(activity.getString(R.string.edit_saved), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        synchronized(backend.store) {
            val l = backend.store.listings.getValue(id)
            // The edits reach the store and the status stays "published", with no return to draft.
            assertEquals(listOf<Any?>(240000, 3, true, "Renovado", "published"), listOf(l.price, l.rooms, l.hasPool, l.description, l.status))
        }
    }

    @Test
    fun aDraftIsRefusedWhileTheEmailIsUnverifiedThenSubmitted() {
        signUp()
        val id = create()
        val activity = edit(id)
        val b = activity.binding
        assertEquals(View.VISIBLE, b.btSubmit.visibility)
        b.btSubmit.performClick()
        // Waiting for both a usable save button and the toast ensures the refused request has
        // fully ended before the status is checked.
        waitFor { b.btSave.isEnabled && ShadowToast.getTextOfLatestToast() == activity.getString(R.string.publish_verify_required) }
        assertEquals("draft", status(id))

        // Once the email is verified, the same click succeeds and the draft becomes published.
        verifyEmail()
        b.btSubmit.performClick()
        waitFor { activity.isFinishing }
        assertEquals(activity.getString(R.string.edit_submit_ok), ShadowToast.getTextOfLatestToast())
        assertEquals("published", status(id))
    }

    @Test
    fun reserveUnreserveAndRentedFollowTheBackend() {
        signUp(); verifyEmail()
        val id = listingIn("published", operation = "rent")
        val activity = edit(id)
        val b = activity.binding
        // For a rent listing the sold button stays hidden until the listing is reserved, and then
        // it reads as "mark rented".
        assertEquals(View.GONE, b.btSold.visibility)
        b.btReserve.performClick(); confirm()
        waitFor { status(id) == "reserved" && b.btSold.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.edit_unreserve), b.btReserve.text.toString())
        assertEquals(activity.getString(R.string.edit_mark_rented), b.btSold.text.toString())

        // Unreserving returns the listing to published and hides the sold button again. Reserving
        // once more brings the button back, so the rented step starts from reserved.
        b.btReserve.performClick(); confirm()
        waitFor { status(id) == "published" && b.btSold.visibility == View.GONE }
        b.btReserve.performClick(); confirm()
        waitFor { b.btSold.visibility == View.VISIBLE }
        b.btSold.performClick(); confirm()
        // Rented is final here: all edit actions are hidden.
        waitFor { status(id) == "rented" && b.editActions.visibility == View.GONE }
        assertEquals(activity.getString(R.string.edit_status_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun actionsAndRejectionReasonFollowTheStatus() {
        signUp(); verifyEmail()
        val sale = listingIn("reserved")
        val rejected = create()
        synchronized(backend.store) {
            // The rejected state and its reason are written straight into the store, because the
            // owner's Repo calls do not lead to it.
            backend.store.listings.getValue(rejected).apply { status = "rejected"; rejectionReason = "Fotos em falta" }
        }
        // A reserved sale offers "mark sold" and hides both submit and the rejection text. A
        // rejected listing offers submit, hides reserve and shows the stored reason.
        edit(sale).binding.let {
            assertEquals(it.root.context.getString(R.string.edit_mark_sold), it.btSold.text.toString())
            assertEquals(View.GONE, it.btSubmit.visibility)
            assertEquals(View.GONE, it.tvRejection.visibility)
        }
        edit(rejected).binding.let {
            assertEquals(View.VISIBLE, it.btSubmit.visibility)
            assertEquals(View.GONE, it.btReserve.visibility)
            assertEquals(it.root.context.getString(R.string.edit_rejected_reason, "Fotos em falta"), it.tvRejection.text.toString())
        }
    }

    @Test
    fun archiveAsksThenArchives() {
        signUp(); verifyEmail()
        val id = listingIn("published")
        val activity = edit(id)
        activity.binding.btArchive.performClick()
        // The archive click only asks for confirmation; the status is unchanged until confirm is
        // pressed.
        assertEquals("published", status(id))
        confirm()
        waitFor { activity.isFinishing }
        assertEquals("archived", status(id))
        assertEquals(activity.getString(R.string.edit_archived), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPhotoIsAddedAndOneRemoved() {
        signUp()
        val id = create()
        val activity = edit(id)
        val row = activity.binding.photoRow
        fun media() = synchronized(backend.store) { backend.store.listings.getValue(id).media.map { it.id } }
        // The add tile is the last child of the photo row, and clicking it starts a picker for a
        // result.
        row.getChildAt(row.childCount - 1).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        val uri = Uri.parse("content://test.photos/edit")
        // Real PNG bytes are read from the module's drawable folder and registered under a content
        // uri, so the editor can read them through its ContentResolver as it would a gallery pick.
        val bytes = File("src/main/res/drawable/ic_camera.png").readBytes()
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        // After the upload, the store holds one media item and the row holds that photo plus the
        // add tile.
        waitFor { media().size == 1 && row.childCount == 2 }
        row.getChildAt(0).findViewById<View>(R.id.btRemove)!!.performClick()
        waitFor { media().isEmpty() && row.childCount == 1 }
        assertFalse(activity.isFinishing)
        // The editor's own copy of the listing must lose the photo too, not only the store.
        assertTrue(activity.listing!!.media.orEmpty().isEmpty())
    }
}
