/*
 * Tests the home tab on top of TabTest: data is set up on the backend first, the activity is
 * launched, and the tab's lists, form fields and buttons are checked along with the intents they
 * start. A saved search and the hero image open results and details, and the search form carries
 * operation, typology and a picked place into ResultsActivity's extras. A seeded GPS fix is turned
 * into a place name, including a fix that arrives after the tab is gone. A stopped backend shows
 * cached content, or a retry snackbar once the cache is cleared.
 */
package com.elnotro.imobiliaria.shell

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.data.CreateSearchRequest
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeTabTest : TabTest() {
    /**
     * Looks views up inside the home tab's fragment only.
     */
    private fun <T : android.view.View> home(id: Int): T = tabView(R.id.nav_home, id)

    @Test
    fun loadsHeroTypologiesSavedSearchesAndNews() {
        signUp()
        // The saved search is created before launch, so the first home load already includes it.
        runBlocking { Repo.createSearch(CreateSearchRequest(name = "T2 em Lisboa", operation = "buy", typology = "apartment", location = "Lisboa")).getOrThrow() }
        launch()
        val searches = home<RecyclerView>(R.id.rvSearches)
        waitFor { searches.adapter!!.itemCount == 1 }
        assertEquals("T2 em Lisboa", searches.row(0).findViewById<TextView>(R.id.tvTitle).text)
        // Every news item on the server is shown.
        assertEquals(synchronized(backend.store) { backend.store.news.size }, home<RecyclerView>(R.id.rvNews).adapter!!.itemCount)

        home<android.view.View>(R.id.heroImage).performClick()
        val hero = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, hero.component!!.className)
        // The hero opens a listing that exists on the server.
        synchronized(backend.store) { assert(backend.store.listings.containsKey(hero.getStringExtra("listing_id"))) }

        searches.row(0).performClick()
        val results = shadowOf(activity).nextStartedActivity
        // A saved search row starts results with its own operation, typology and location extras.
        assertEquals(listOf("buy", "apartment", "Lisboa"), listOf("operation", "typology", "location").map { results.getStringExtra(it) })
    }

    @Test
    fun searchFormSendsOperationTypologyAndPickedPlace() {
        launch()
        waitFor { home<RecyclerView>(R.id.rvNews).adapter!!.itemCount > 0 }
        home<android.view.View>(R.id.btRent).performClick()
        home<android.view.View>(R.id.typeField).performClick()
        // The typology dialog lists "Todas" first and then the server's typologies in order.
        val labels = (0 until dialog().listView.adapter.count).map { dialog().listView.adapter.getItem(it).toString() }
        assertEquals(listOf("Todas") + synchronized(backend.store) { backend.store.typologies.map { it.label } }, labels)
        // Position 2 is the server's typology at index 1, which is why the extra below is checked
        // against typologies[1].
        shadowOf(dialog().listView).performItemClick(2)
        assertEquals(labels[2], home<TextView>(R.id.tvTypology).text)

        home<android.view.View>(R.id.locationField).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LocationPickerActivity::class.java.name, picker.intent.component!!.className)
        // Plays the location picker returning a place name and its coordinates.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("location_name", "Cedofeita").putExtra("location_lat", 41.15).putExtra("location_lng", -8.62))
        assertEquals("Cedofeita", home<TextView>(R.id.tvLocation).text)

        home<android.view.View>(R.id.btSearch).performClick()
        val results = shadowOf(activity).nextStartedActivity
        assertEquals(ResultsActivity::class.java.name, results.component!!.className)
        val typologyId = synchronized(backend.store) { backend.store.typologies[1].id }
        assertEquals(listOf("rent", typologyId, "Cedofeita"), listOf("operation", "typology", "location").map { results.getStringExtra(it) })
        // The picked latitude is passed on as a double extra.
        assertEquals(41.15, results.getDoubleExtra("lat", 0.0), 0.0)

        home<android.view.View>(R.id.btPublish).performClick() // logged out: publishing asks to log in first
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun useMyLocationNamesThePlaceOfTheFix() {
        // Permission and a last known GPS fix are seeded before launch, so the location button has
        // a fix to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 38.7076; longitude = -9.1365; accuracy = 12.7f; time = System.currentTimeMillis()
        })
        launch()
        home<android.view.View>(R.id.btLocation).performClick()
        waitFor { home<TextView>(R.id.tvLocation).text == "Baixa" } // the nearest place's area, from geo/reverse
        // An accuracy of 12.7 is shown as 12 m, so the metres are truncated rather than rounded.
        assertEquals("Precisão: 12 m", ShadowToast.getTextOfLatestToast())

        // The tab is gone before the next fix arrives: the late fix is dropped, with no crash.
        home<android.view.View>(R.id.btLocation).performClick()
        // The home fragment is removed synchronously while the second lookup is still pending;
        // idling the main looper then runs any late callbacks, and the test passes if none throws.
        activity.supportFragmentManager.run { beginTransaction().remove(findFragmentByTag("nav_home")!!).commitNow() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun offlineShowsTheCachedHomeOrOffersRetry() {
        launch()
        waitFor { home<RecyclerView>(R.id.rvNews).adapter!!.itemCount > 0 }
        val news = home<RecyclerView>(R.id.rvNews).adapter!!.itemCount
        // With the backend stopped, the next launch can only show what the earlier load cached.
        backend.stop()
        launch()
        // Waits on this activity's list: a load left running by an earlier test can end with the same toast.
        waitFor { home<RecyclerView>(R.id.rvNews).adapter!!.itemCount == news }
        assertEquals(activity.getString(R.string.offline_cached), ShadowToast.getTextOfLatestToast())

        // No cache: an indefinite snackbar offers a retry.
        activity.getSharedPreferences("elnotro_cache", 0).edit().clear().commit()
        launch()
        // The snackbar may not exist yet, so the lookup is null-safe inside the wait.
        waitFor { activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == activity.getString(R.string.state_offline_text) }
    }
}
