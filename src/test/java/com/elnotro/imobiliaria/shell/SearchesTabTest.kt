package com.elnotro.imobiliaria.shell

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.CreateSearchRequest
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Instant

class SearchesTabTest : TabTest() {
    private fun <T : View> tab(id: Int): T = tabView(R.id.nav_searches, id)

    private fun openSearches() { launch(); activity.selectTab(R.id.nav_searches) }

    @Test
    fun listsWithNewCountAndOpeningMarksSeenWithItsFilters() {
        signUp()
        val filters = mapOf("min_price" to "300000")
        val id = runBlocking { Repo.createSearch(CreateSearchRequest("Lisboa", "buy", "", "Lisboa", filters)).getOrThrow().id }
        // The store is changed under its own lock, which keeps this write from racing the server
        // threads that answer the app's requests.
        synchronized(backend.store) { backend.store.searches.getValue(id).lastSeen = Instant.EPOCH } // every match is new
        // The expected count comes from the API itself, so the label check below does not rest on
        // a fixed number of seeded listings.
        val fresh = runBlocking { Repo.searches().getOrThrow().items!!.single().newCount }
        assertTrue(fresh > 0)
        openSearches()
        val row = tab<RecyclerView>(R.id.recycler).row(0)
        // The label is the count followed by "novos"; a count of 2 would show "2 novos".
        assertEquals("$fresh novos", row.findViewById<TextView>(R.id.tvNew).text)
        assertTrue(row.findViewById<View>(R.id.tvNew).isShown)

        row.performClick()
        val results = shadowOf(activity).nextStartedActivity
        assertEquals(ResultsActivity::class.java.name, results.component!!.className)
        assertEquals("Lisboa", results.getStringExtra("location"))
        // Marking the search as seen happens after the tap without blocking it, so the test polls
        // until last-seen has moved off the epoch.
        waitFor { synchronized(backend.store) { backend.store.searches.getValue(id).lastSeen != Instant.EPOCH } }
        // Robolectric only records started activities, so the recorded intent is used to build and
        // run ResultsActivity by hand.
        val opened = Robolectric.buildActivity(ResultsActivity::class.java, results).setup().get()
        waitFor { !opened.isLoading }
        assertEquals(listOf("l1"), opened.listAdapter.currentItems().map { it.id }) // l5 costs less than 300 000 €
    }

    @Test
    fun emptyStateLeadsToHomeOrToLogin() {
        openSearches()
        val cta = tab<TextView>(R.id.btSearch)
        assertEquals(activity.getString(R.string.fav_login_cta), cta.text)
        cta.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        signUp()
        activity.selectTab(R.id.nav_home)
        activity.selectTab(R.id.nav_searches)
        waitFor { tab<View>(R.id.empty).isShown }
        assertEquals(activity.getString(R.string.searches_cta), cta.text)
        cta.performClick()
        assertEquals(R.id.nav_home, activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
    }
}
