/*
 * Tests the chat tab on top of TabTest: a conversation is set up on the backend through Repo and
 * the backend's helper, then the tab is opened and its row, unread count and navigation to
 * ChatDetailActivity are checked. The same list is then reloaded under the listing's advertiser,
 * whose row must name the other party. The second test covers the logged-out and empty states,
 * relying on the tab reloading each time it is selected again.
 */
package com.elnotro.imobiliaria.shell

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ChatTabTest : TabTest() {
    /**
     * Looks views up inside the chat tab's fragment only.
     */
    private fun <T : View> tab(id: Int): T = tabView(R.id.nav_chat, id)

    private fun openChats() { launch(); activity.selectTab(R.id.nav_chat) }

    @Test
    fun listsConversationsAndOpensOne() {
        signUp()
        // The store is read under its own lock, as the backend serves requests on other threads.
        val listing = synchronized(backend.store) { backend.store.listings.values.first { it.status == "published" } }
        // Runs the repository call on the test thread; getOrThrow turns a failed Result into a
        // test failure.
        val chat = runBlocking { Repo.startChat(listing.id, "Ainda está disponível?").getOrThrow() }
        // A reply from the other side becomes the row's last message and gives an unread count of
        // 1.
        backend.addMessageFromOtherSide(chat.id, "Sim, pode visitar amanhã.")
        openChats()
        val row = tab<RecyclerView>(R.id.recycler).row(0)
        assertEquals("Sim, pode visitar amanhã.", row.findViewById<TextView>(R.id.tvLast).text)
        assertEquals("1", row.findViewById<TextView>(R.id.tvUnread).text)
        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(chat.id, opened.getStringExtra("chat_id"))

        // The advertiser's row names the buyer, not her own agency.
        ApiConfig.saveSession(runBlocking { Repo.login("rita@atlantico.pt", "atlantico2024").getOrThrow() })
        // Leaving and selecting the tab again makes it load once more under the new session.
        activity.selectTab(R.id.nav_home); activity.selectTab(R.id.nav_chat)
        waitFor { tab<RecyclerView>(R.id.recycler).row(0).findViewById<TextView>(R.id.tvName).text == "Ana Silva" }
    }

    @Test
    fun emptyAndLoggedOutStates() {
        openChats()
        assertEquals(activity.getString(R.string.chat_empty_logged_out_title), tab<TextView>(R.id.tvTitle).text)
        // Logged out, the action button opens the login screen.
        tab<View>(R.id.btAction).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        signUp()
        activity.selectTab(R.id.nav_home)
        activity.selectTab(R.id.nav_chat) // shown again: reloads as the logged-in user
        waitFor { tab<TextView>(R.id.tvTitle).text == activity.getString(R.string.chat_empty_title) }
        // Logged in with no chats, the action button returns to the home tab.
        tab<View>(R.id.btAction).performClick()
        assertEquals(R.id.nav_home, activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
    }
}
