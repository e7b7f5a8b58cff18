/*
 * Checks ResultsActivity and FiltersActivity against the listings the backend store holds before
 * each test (ids l1 to l8 here), plus any a test inserts. open builds the results screen from
 * ResultsActivity.intent and waits with waitLoaded. Position 0 of the recycler is a header with
 * the counter and a clear action, so card shifts every listing position by one. For filters, the
 * results screen starts FiltersActivity for a result, the test builds it from that intent and
 * applies it, and then hands its result intent back.
 */
package com.elnotro.imobiliaria.results

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.filters.FiltersActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Store
import java.net.ServerSocket

/** The results list and the filters screen against the backend stand-in. */
class ResultsActivityTest : BackendTest() {
    private val ctx get() = RuntimeEnvironment.getApplication()

    private fun open(operation: String = "buy", typology: String = "", location: String = "", lat: Double? = null, lng: Double? = null) =
        Robolectric.buildActivity(ResultsActivity::class.java, ResultsActivity.intent(ctx, operation, typology, location, lat, lng))
            .setup().get().also { waitLoaded(it) }

    /** The page has answered and the list has been laid out again (the header row is bound). */
    private fun waitLoaded(a: ResultsActivity) = waitFor { !a.isLoading && a.binding.recycler.findViewHolderForAdapterPosition(0) != null }
    /**
     * Reads ids from the adapter's current items, which exclude the header.
     */
    private fun ResultsActivity.ids() = listAdapter.currentItems().map { it.id }
    /**
     * Adds one because the header takes adapter position 0.
     */
    private fun ResultsActivity.card(position: Int) = binding.recycler.findViewHolderForAdapterPosition(position + 1)!!.itemView

    /** Picks row [index] of the dialog on screen (a single-choice or item list). */
    private fun chooseInDialog(index: Int) {
        // The cast fails the test if the latest dialog is not an AlertDialog.
        val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(null, index, index.toLong())
    }

    @Test
    fun homeSearchShowsMatchingListingsWithCounter() {
        val a = open("buy", "apartment", "Lisboa")
        assertEquals(listOf("l1"), a.ids())
        val header = a.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView
        // The counter shows the listings shown out of the total that match.
        assertEquals("1 de 1 anúncios", header.findViewById<android.widget.TextView>(R.id.tvCounter).text.toString())
        // The typology counts as a filter, so the header offers to clear it.
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.tvClearFilters).visibility)
        assertEquals("Lisboa", a.binding.tvLocation.text.toString())
    }

    @Test
    fun placeWithCoordinatesIsSearchedAroundAndByNameAlone() {
        val a = open("buy", "", "Praça do Comércio, 1100-148 Lisboa", 38.7075, -9.1364)
        // With coordinates, the search covers the default 10 km radius around the point and
        // ignores the name.
        assertEquals(setOf("l1", "l5"), a.ids().toSet())
        assertEquals(10, a.radiusKm)
        // Without coordinates (cleared filters, a place picked inside Results) the stand-in searches around the named place.
        assertEquals(listOf("l6"), open("buy", "", "Marina de Faro").ids())
    }

    @Test
    fun tabsSwitchOperationAndNewConstruction() {
        val a = open()
        // The seeded data holds five listings to buy, three to rent and one new construction (l3).
        // Going back to buy restores all five.
        assertEquals(setOf("l1", "l3", "l5", "l6", "l7"), a.ids().toSet())
        a.binding.tabRent.performClick(); waitLoaded(a)
        assertEquals(setOf("l2", "l4", "l8"), a.ids().toSet())
        a.binding.tabNew.performClick(); waitLoaded(a)
        assertEquals(listOf("l3"), a.ids())
        assertTrue(a.binding.indNew.isShown)
        a.binding.tabBuy.performClick(); waitLoaded(a)
        assertEquals(5, a.ids().size)
    }

    @Test
    fun filtersScreenNarrowsTheSearchAndHeaderClearsIt() {
        val a = open(lat = 38.72, lng = -9.14)
        // request is reassigned each time filters are opened, so apply hands the result back
        // against the intent that started that filters screen.
        var request = a.intent
        fun filters(): FiltersActivity {
            a.binding.btFilters.performClick()
            request = shadowOf(a).nextStartedActivityForResult.intent
            return Robolectric.buildActivity(FiltersActivity::class.java, request).setup().get()
        }
        fun apply(f: FiltersActivity) {
            f.binding.btApply.performClick()
            assertEquals(Activity.RESULT_OK, shadowOf(f).resultCode)
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(f).resultIntent)
            waitLoaded(a)
        }
        var f = filters()
        // Coordinates from Home start a 10 km radius; the whole country is wanted here.
        assertTrue(f.binding.chipRadius10.isChecked)
        f.binding.chipRadiusNone.performClick()
        f.binding.boxTypology.performClick(); chooseInDialog(2)            // Moradia
        f.binding.boxMinPrice.performClick(); chooseInDialog(3)            // 500 000 €
        f.binding.boxMaxPrice.performClick(); chooseInDialog(4)            // 1 000 000 €
        f.binding.boxMinArea.performClick(); chooseInDialog(3)             // 200 m²
        f.binding.boxMaxArea.performClick(); chooseInDialog(4)             // 500 m²
        f.binding.chipRoom4.performClick()
        f.binding.chipGarage.performClick(); f.binding.chipPool.performClick(); f.binding.chipNew.performClick()
        assertEquals("500 000 €", f.binding.tvMinPrice.text.toString().replace('\u00a0', ' ').replace('\u202f', ' '))
        apply(f)
        // Of the seeded listings, only l3 meets every bound, room count and feature chosen above.
        assertEquals(listOf("l3"), a.ids())

        // Changing the operation drops the price bounds; reset clears the rest; a radius around the centre.
        f = filters()
        assertEquals("Moradia", f.binding.tvTypology.text.toString())
        // Picking another operation clears minPrice, since the price bounds belong to the previous
        // operation.
        f.binding.boxOperation.performClick(); chooseInDialog(1)
        assertEquals(null, f.minPrice)
        f.binding.btClear.performClick()
        // Clear returns the operation to buy, empties the typology, drops the area bound and
        // unchecks new construction.
        assertEquals(listOf("buy", "", null, false), listOf(f.operation, f.typology, f.minArea, f.binding.chipNew.isChecked))
        f.binding.chipRadius25.performClick()
        apply(f)
        // A 25 km radius around 38.72, -9.14 keeps l1 and l5.
        assertEquals(setOf("l1", "l5"), a.ids().toSet())

        // The header's clear action also drops the radius to 0, which brings back all five
        // listings to buy.
        a.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvClearFilters).performClick()
        waitLoaded(a)
        assertEquals(0, a.radiusKm)
        assertEquals(5, a.ids().size)
    }

    @Test
    fun eachSortOrderIsAskedOfTheBackend() {
        val a = open()
        // The order must match the rows of the sort dialog, because each key is picked by its
        // index.
        val keys = listOf("relevance", "price_asc", "price_desc", "newest", "oldest", "m2_asc", "m2_desc", "area_desc", "area_asc")
        keys.forEachIndexed { index, key ->
            a.binding.btSort.performClick(); chooseInDialog(index); waitLoaded(a)
            // The expected order is asked of the backend with the same sort key, so the screen
            // must show the backend's order. The key is passed as the assertion message.
            val expected = runBlocking { Repo.search(mapOf("operation" to "buy", "sort" to key)).getOrThrow().items!!.map { it.id } }
            assertEquals(key, expected, a.ids())
        }
    }

    @Test
    fun scrollingLoadsTheNextPage() {
        synchronized(backend.store) {
            // Adds 12 published Lisbon apartments priced 200000 to 200011. Together with the
            // seeded Lisbon matches, that makes 14: a first page of 10, then a second and last
            // page of 4.
            repeat(12) { i ->
                backend.store.listings["p$i"] = Store.Listing().apply {
                    id = "p$i"; ownerId = "u1"; operation = "buy"; typology = "apartment"; title = "T2 $i"; status = "published"
                    city = "Lisboa"; locationName = "Arroios, Lisboa"; price = 200000 + i; areaBuilt = 70; rooms = 2; lat = 38.73; lng = -9.13
                }
            }
        }
        val a = open(location = "Lisboa")
        assertEquals(10, a.ids().size)
        assertFalse(a.isLastPage)
        // Scrolling far past the end reaches the last card, which is what triggers the next page.
        a.binding.recycler.scrollBy(0, 100_000)
        waitFor { a.ids().size == 14 }
        assertTrue(a.isLastPage)
        assertEquals(2, a.currentPage)
    }

    @Test
    fun emptyResultShowsEmptyStateWhoseActionClearsFilters() {
        // No studio to buy matches Braga, so the empty state shows. Its action clears the filters,
        // and the search then returns l3.
        val a = open("buy", "studio", "Braga")
        val state = a.binding.stateView
        assertEquals(View.VISIBLE, state.stateEmpty.visibility)
        assertEquals(a.getString(R.string.results_clear_filters), state.btEmptyAction.text.toString())
        state.btEmptyAction.performClick(); waitLoaded(a)
        assertEquals(listOf("l3"), a.ids())
        assertEquals(View.GONE, state.stateRoot.visibility)
    }

    @Test
    fun unreachableServerShowsErrorStateAndRetrySearchesAgain() {
        val serverUrl = backend.baseUrl()
        // ServerSocket(0) takes a free port and closes it at once, so nothing listens there and
        // the request fails to connect. The real url is restored before the retry.
        ApiConfig.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/v1/"
        val a = open()
        val state = a.binding.stateView
        assertEquals(View.VISIBLE, state.stateError.visibility)
        assertEquals(a.getString(R.string.state_offline_title), state.tvErrorTitle.text.toString())
        ApiConfig.baseUrl = serverUrl
        state.btRetry.performClick(); waitLoaded(a)
        assertEquals(5, a.ids().size)
        assertEquals(View.GONE, state.stateRoot.visibility)
    }

    @Test
    fun saveSearchNeedsLoginThenCreatesIt() {
        val a = open("buy", "apartment", "Lisboa")
        // Without a session, saving starts LoginActivity. After sign-up, the same click stores one
        // search named after the location.
        a.binding.btSave.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        val user = signUp().user
        a.binding.btSave.performClick()
        waitFor { synchronized(backend.store) { backend.store.searches.isNotEmpty() } }
        val saved = synchronized(backend.store) { backend.store.searches.values.single() }
        assertEquals(listOf(user.id, "Lisboa", "buy", "apartment", "Lisboa"), listOf(saved.userId, saved.name, saved.operation, saved.typology, saved.location))
    }

    @Test
    fun heartTogglesFavouriteAndCardOpensDetail() {
        val a = open("buy", "apartment", "Lisboa")
        // As with saving, the heart needs a session. The second click adds l1 to the user's
        // favourites and flags the card's item.
        a.card(0).findViewById<View>(R.id.btFavorite).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        val user = signUp().user
        a.card(0).findViewById<View>(R.id.btFavorite).performClick()
        waitFor { a.listAdapter.currentItems().single().isFavorite }
        assertTrue(synchronized(backend.store) { backend.store.favorites[user.id]!!.containsKey("l1") })

        a.card(0).performClick()
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("l1", detail.getStringExtra("listing_id"))
    }
}
