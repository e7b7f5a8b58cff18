/*
 * Tests the favourites tab on top of TabTest. userWithTwoFavorites signs up and favourites two
 * published listings through Repo, and favorites reads that user's entries back from the backend
 * store under its lock, so each test can check the server side after a UI action. The tests cover
 * listing and unfavouriting, saving a note through a dialog, creating a list and sharing its code
 * through a chooser, and the logged-out and empty states.
 */
package com.elnotro.imobiliaria.shell

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class FavoritesTabTest : TabTest() {
    private fun <T : View> tab(id: Int): T = tabView(R.id.nav_favorites, id)
    /**
     * A getter, so each use looks the RecyclerView up again in the current tab.
     */
    private val list get() = tab<RecyclerView>(R.id.recycler)

    private fun openFavorites() { launch(); activity.selectTab(R.id.nav_favorites) }

    /** Signs up and favourites two published listings; returns the user's id. */
    private fun userWithTwoFavorites(): String {
        val user = signUp().user
        // The first two published listings in the store's iteration order.
        val ids = synchronized(backend.store) { backend.store.listings.values.filter { it.status == "published" }.take(2).map { it.id } }
        runBlocking { ids.forEach { Repo.favorite(it, true).getOrThrow() } }
        return user.id
    }

    /**
     * getValue throws if the user has no favourites entry on the server.
     */
    private fun favorites(userId: String) = synchronized(backend.store) { backend.store.favorites.getValue(userId).values.toList() }

    @Test
    fun listsAndUnfavourites() {
        val user = userWithTwoFavorites()
        openFavorites()
        waitFor { list.adapter!!.itemCount == 2 }
        // The "all" chip shows the count in brackets, two here.
        assertEquals("Todos (2)", tab<TextView>(R.id.chipAll).text)
        list.row(0).findViewById<View>(R.id.btCall).performClick() // the detail is where "Ligar" dials
        assertEquals(DetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Unfavouriting removes the row, taking the list from 2 to 1, and the server entry.
        list.row(0).findViewById<View>(R.id.btFavorite).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(1, favorites(user).size)
    }

    @Test
    fun editsANote() {
        val user = userWithTwoFavorites()
        openFavorites()
        // A long click opens the note dialog; dialog() and enter come from TabTest.
        list.row(0).performLongClick()
        dialog().enter("Ver a garagem")
        // The note is saved asynchronously, so the test waits for the confirmation toast.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.note_saved) }
        assertTrue(favorites(user).any { it.note == "Ver a garagem" })
    }

    @Test
    fun createsAListAndSharesItsCode() {
        val user = userWithTwoFavorites()
        openFavorites()
        // Waits until the chips row is on screen before pressing its create button.
        waitFor { tab<View>(R.id.chipsRow).isShown }
        tab<View>(R.id.btCreateList).performClick()
        dialog().enter("Férias")
        // The new list must exist on the server for this owner under the typed name.
        waitFor { synchronized(backend.store) { backend.store.favoriteLists.values.any { it.ownerId == user && it.name == "Férias" } } }

        tab<View>(R.id.btShare).performClick() // shares the first list
        waitFor { dialogShowing() }
        // The positive button of the share dialog sends the share intent.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the send intent in EXTRA_INTENT; its text must end with the list's
        // share code.
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val code = synchronized(backend.store) { backend.store.favoriteLists.values.first { it.ownerId == user }.shareCode }
        assertTrue(text.endsWith("código: $code"))
    }

    @Test
    fun loggedOutAndEmptyStates() {
        openFavorites()
        // Logged out, the empty text asks to log in and the action opens LoginActivity.
        assertEquals(activity.getString(R.string.fav_empty_logged_out), tab<TextView>(R.id.tvEmptyText).text)
        tab<View>(R.id.btAction).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        signUp()
        // Selecting the tab again reloads it as the new user, who has no favourites yet.
        activity.selectTab(R.id.nav_home)
        activity.selectTab(R.id.nav_favorites)
        waitFor { tab<TextView>(R.id.tvEmptyText).text == activity.getString(R.string.fav_empty_logged_in) }
        // The bullet list is shown only in the logged-in empty state checked here.
        assertTrue(tab<View>(R.id.tvBullets).isShown)
        tab<View>(R.id.btAction).performClick()
        assertEquals(R.id.nav_home, activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
    }
}
