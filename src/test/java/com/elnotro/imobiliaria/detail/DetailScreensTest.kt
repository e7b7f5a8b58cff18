/*
 * Opens the listing detail, gallery and contact screens against the test backend. It checks what
 * they show and which intents or backend writes their buttons cause. Detail screens are built
 * through openDetail, which records each controller so the @After step can tear it down.
 * openDetail also waits until the listing and the similar-listings adapter are set. Dialog choices
 * go through the latest AlertDialog, and async results are awaited with waitFor on both the
 * backend store and the screen's own state.
 */
package com.elnotro.imobiliaria.detail

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity
import com.elnotro.imobiliaria.ui.contact.ContactActivity
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.gallery.GalleryActivity
import com.elnotro.imobiliaria.util.Format
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The listing detail, its gallery and the contact form, against the backend stand-in. */
class DetailScreensTest : BackendTest() {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Every detail controller built in a test, kept so closeDetails can pause, stop and destroy
     * each one.
     */
    private val details = mutableListOf<ActivityController<DetailActivity>>()

    private fun openDetail(id: String = "l1"): DetailActivity {
        val a = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.intent(ctx, id)).also { details += it }.setup().get()
        // Both the listing and the similar list load asynchronously, so tests read views only
        // after both are set.
        waitFor { a.listing != null && a.binding.rvSimilar.adapter != null }
        return a
    }

    /**
     * The detail's slider label listens to the window's layouts; a load that lands after the test would lay the window
     * out again during the next test's setup, when Robolectric has no application yet. Closing the window detaches it.
     */
    @After
    fun closeDetails() = details.forEach { it.pause().stop().destroy() }

    /**
     * Clicks a row of the latest AlertDialog by position, as a user picking from a list dialog
     * would.
     */
    private fun pickDialogRow(row: Int) =
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, row, 0L)

    @Test
    fun showsTheListingWithPhotosFeaturesAndSimilar() {
        val a = openDetail("l3")
        val l = backend.store.listings["l3"]!!
        assertEquals(l.title, a.binding.tvTitle.text.toString())
        assertEquals(Format.priceWithSymbol(l.price), a.binding.tvPrice.text.toString())
        // Only media of type photo go into the pager, and the counter starts at the first page.
        assertEquals(l.media.count { it.type == "photo" }, a.binding.pager.adapter!!.itemCount)
        assertEquals("1/${a.binding.pager.adapter!!.itemCount}", a.binding.tvCounter.text.toString())
        l.features.forEach { assertTrue(a.binding.tvFeatureList.text.contains(it)) }
        // 30 % down payment of the price
        assertEquals(Format.priceWithSymbol((l.price * 0.3).toInt()), a.binding.tvDownValue.text.toString())

        // a similar card opens that listing in place of this one
        assertTrue(a.binding.rvSimilar.adapter!!.itemCount > 0)
        waitFor { a.binding.rvSimilar.findViewHolderForAdapterPosition(0) != null }
        // A similar card starts DetailActivity with its listing id and finishes the current
        // screen.
        a.binding.rvSimilar.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertTrue(backend.store.listings.containsKey(next.getStringExtra("listing_id")))
        assertTrue(a.isFinishing)
    }

    @Test
    fun favouriteTogglesOnTheBackendAndTheIconFollows() {
        val user = signUp().user
        val a = openDetail("l1")
        a.binding.btFavorite.performClick()
        // Waits for both the backend's favourites and the screen's flag, so the icon check below
        // runs on the updated state.
        waitFor { backend.store.favorites[user.id]?.containsKey("l1") == true && a.isFavorite }
        assertEquals(R.drawable.ic_heart_filled, shadowOf(a.binding.ivFavorite.drawable).createdFromResId)
        assertEquals(a.getString(R.string.detail_saved), a.binding.tvFavorite.text.toString())

        // The toolbar heart toggles the same favourite, so this second click removes it.
        a.binding.btToolbarFav.performClick()
        waitFor { backend.store.favorites[user.id]?.containsKey("l1") != true && !a.isFavorite }
        assertEquals(R.drawable.ic_heart, shadowOf(a.binding.ivFavorite.drawable).createdFromResId)
    }

    @Test
    fun shareOpenInMapsCallAndContactStartTheirIntents() {
        val a = openDetail("l1")
        val l = a.listing!!
        a.binding.btShare.performClick()
        // Share goes through a chooser: the share intent itself rides in the chooser's
        // EXTRA_INTENT, and its text is the listing's shareUrl.
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(l.shareUrl!!, share.getStringExtra(Intent.EXTRA_TEXT))

        a.binding.btOpenMaps.performClick()
        val maps = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The geo URI is decoded before the comparison, so spaces or accents in the title match.
        assertEquals("geo:${l.lat},${l.lng}?q=${l.lat},${l.lng}(${l.title})", maps.data.toString().let { android.net.Uri.decode(it) })

        a.binding.btCall.performClick()
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The listing must carry a phone for the dial check to compare against.
        assertNotNull(l.phone)
        assertEquals("tel:${l.phone}", dial.data.toString().let { android.net.Uri.decode(it) })

        a.binding.btContact.performClick()
        val contact = shadowOf(a).nextStartedActivity
        assertEquals(ContactActivity::class.java.name, contact.component!!.className)
        assertEquals("l1", contact.getStringExtra("listing_id"))
    }

    @Test
    fun reportWithAChosenReasonReachesTheBackend() {
        signUp()
        val a = openDetail("l2")
        a.findViewById<View>(R.id.btReport).performClick()
        pickDialogRow(1) // "fraud"
        // Matches by listing id and by reason, so other reports in the store do not satisfy the
        // wait.
        waitFor { backend.store.reports.any { it.listingId == "l2" && it.reason == "fraud" } }
        waitFor { ShadowToast.getTextOfLatestToast() == a.getString(R.string.report_sent) }
    }

    @Test
    fun mediaIconOpensTheGalleryWithEveryPhotoAndItsFavourite() {
        val user = signUp().user
        val detail = openDetail("l1")
        // The first child of the media row opens the gallery.
        detail.binding.mediaRow.getChildAt(0).performClick()
        val open = shadowOf(detail).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, open.component!!.className)

        // The gallery is built from the exact intent the detail started, so it receives the same
        // extras.
        val g = Robolectric.buildActivity(GalleryActivity::class.java, open).setup().get()
        val photos = backend.store.listings["l1"]!!.media.count { it.type == "photo" }
        // Waits until the gallery lists one item per photo of the listing.
        waitFor { g.binding.recycler.adapter?.itemCount == photos }
        assertEquals(backend.store.listings["l1"]!!.title, g.binding.tvTitle.text.toString())

        g.binding.btFavorite.performClick()
        waitFor { backend.store.favorites[user.id]?.containsKey("l1") == true && g.isFavorite }
        assertEquals(R.drawable.ic_heart_filled, shadowOf(g.binding.btFavorite.drawable).createdFromResId)
    }

    @Test
    fun contactSendsTheMessageOpensTheConversationAndFavourites() {
        val user = signUp().user
        val a = Robolectric.buildActivity(ContactActivity::class.java, ContactActivity.intent(ctx, "l1")).setup().get()
        waitFor { a.listing != null }
        assertEquals(a.listing!!.advertiser!!.name, a.binding.tvName.text.toString())

        // The spaces are trimmed before sending, and the checked box also adds the listing to
        // favourites.
        a.binding.etMessage.setText("  Olá, ainda está disponível?  ")
        a.binding.cbFavorite.isChecked = true
        a.binding.btSend.performClick()
        // Sending is asynchronous; peekNextStartedActivity checks for the intent without taking it
        // off the queue, and the next line takes it.
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val open = shadowOf(a).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, open.component!!.className)
        assertTrue(a.isFinishing)
        // The chat_id extra of the started intent names the conversation the contact form created
        // in the store.
        val chat = backend.store.chats[open.getStringExtra("chat_id")]!!
        assertEquals("Olá, ainda está disponível?", chat.messages.single().text)
        assertTrue(backend.store.favorites[user.id]!!.containsKey("l1"))

        val conversation = Robolectric.buildActivity(ChatDetailActivity::class.java, open).setup().get()
        // The conversation screen then shows that one message.
        waitFor { conversation.binding.recycler.adapter!!.itemCount == 1 }
    }

    @Test
    fun anEmptyContactMessageIsNotSent() {
        signUp()
        val a = Robolectric.buildActivity(ContactActivity::class.java, ContactActivity.intent(ctx, "l1")).setup().get()
        waitFor { a.listing != null }
        a.binding.etMessage.setText("   ")
        a.binding.btSend.performClick()
        // Idling runs any posted work, and afterwards the button stays enabled, no chat exists and
        // the screen stays open.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(a.binding.btSend.isEnabled)
        assertTrue(backend.store.chats.isEmpty())
        assertFalse(a.isFinishing)
    }
}
