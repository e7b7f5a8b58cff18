/*
 * Tests the menu tab on top of TabTest, covering the logged-out block, profile and email
 * verification, switching servers, theme choice, logout and account export and deletion. Each test
 * signs up or starts backends as needed, opens the menu, drives its rows and dialogs, and checks
 * both the UI and the backend store under its lock. The server tests start a second BackendStub
 * and always stop it in a finally block; changing the server recreates the activity, so they
 * compare activity references and reread views afterwards.
 */
package com.elnotro.imobiliaria.shell

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.util.Cache
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.util.ThemeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub

class MenuTabTest : TabTest() {
    /**
     * Looks views up inside the menu tab's fragment only.
     */
    private fun <T : View> menu(id: Int): T = tabView(R.id.nav_menu, id)

    private fun openMenu() { launch(); activity.selectTab(R.id.nav_menu) }

    @Test
    fun loggedOutOffersLogin() {
        openMenu()
        // Logged out, only the login block is shown, not the profile card.
        assertTrue(menu<View>(R.id.loggedOutBlock).isShown)
        assertFalse(menu<View>(R.id.profileCard).isShown)
        menu<View>(R.id.btLogin).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileAndEmailVerification() {
        val user = signUp(name = "Ana Silva").user
        openMenu()
        waitFor { menu<View>(R.id.rowVerify).isShown } // the server says the email is not verified
        assertEquals("Ana Silva", menu<TextView>(R.id.tvName).text)
        menu<View>(R.id.rowVerify).performClick()
        waitFor { dialogShowing() }
        // Confirming sends the verification; the server flag, the hidden row and the toast are
        // each checked.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { synchronized(backend.store) { backend.store.users.getValue(user.id).emailVerified } }
        waitFor { !menu<View>(R.id.rowVerify).isShown }
        assertEquals(activity.getString(R.string.verify_done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serverChangeReloadsHomeFromTheNewServer() {
        val other = BackendStub.start(0)
        try {
            // One news item is removed on the second server, so its news count can tell the two
            // servers apart.
            synchronized(other.store) { other.store.news.removeAt(0) }
            openMenu()
            val before = activity
            menu<View>(R.id.rowServer).performClick()
            // The typed address becomes the app's base URL.
            dialog().enter(other.baseUrl())
            assertEquals(other.baseUrl(), ApiConfig.baseUrl)
            assertNotSame(before, activity) // recreated, on the same tab, each tab once
            assertEquals(R.id.nav_menu, activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
            // Two fragments in the container: the menu tab that is shown and the home tab loaded
            // at start.
            assertEquals(2, activity.supportFragmentManager.fragments.count { it.id == R.id.container })
            val news = tabView<RecyclerView>(R.id.nav_home, R.id.rvNews)
            waitFor { news.adapter!!.itemCount == synchronized(other.store) { other.store.news.size } }
        } finally { other.stop() }
    }

    @Test
    fun serverSearchFindsTheStandInAndSwitchesToIt() {
        val found = BackendStub.start(0, 2200)
        try {
            openMenu()
            val before = activity
            menu<View>(R.id.rowServer).performClick()
            shadowOf(Looper.getMainLooper()).idle() // the dialog's show listener sets the button's handler
            // The neutral button starts the server search; the test waits until the base URL
            // points at the found server.
            dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            waitFor { ApiConfig.baseUrl == found.baseUrl() }
            assertNotSame(before, activity)
        } finally { found.stop() }
    }

    @Test
    fun themeChoiceIsKept() {
        openMenu()
        menu<View>(R.id.rowTheme).performClick()
        // Item 2 is the dark theme; the choice is read back from ThemeManager and shown in the
        // row.
        shadowOf(dialog().listView).performItemClick(2)
        assertEquals(ThemeManager.DARK, ThemeManager.mode(activity))
        assertEquals(activity.getString(R.string.theme_dark), menu<TextView>(R.id.tvTheme).text)
    }

    @Test
    fun logoutEndsTheSessionOnTheServerToo() {
        val session = signUp()
        // The token is registered on the server and stored locally under fcm_token, so logout can
        // remove that same token.
        runBlocking { Repo.registerPushToken("push-1").getOrThrow() }
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("elnotro_push", 0).edit().putString("fcm_token", "push-1").commit()
        openMenu()
        // A cached home exists before logout and is cleared by it.
        assertNotNull(Cache.home(activity))
        menu<View>(R.id.btLogout).performClick()
        assertFalse(ApiConfig.isLoggedIn())
        assertNull(Cache.home(activity))
        assertEquals(R.id.nav_home, activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
        // The session is removed on the server asynchronously, so the test waits before checking
        // the push token is gone too.
        waitFor { synchronized(backend.store) { session.token !in backend.store.sessions } }
        synchronized(backend.store) { assertFalse("push-1" in backend.store.pushTokens.getValue(session.user.id)) }
    }

    @Test
    fun exportsDataAndDeletesTheAccount() {
        val session = signUp(email = "ana@example.com")
        openMenu()
        menu<View>(R.id.btExport).performClick()
        // The export opens a chooser whose send text contains the account's email.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ana@example.com"))

        menu<View>(R.id.btDelete).performClick()
        // Confirming deletion logs out, removes the user on the server, shows a toast and returns
        // the menu to its logged-out block.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !ApiConfig.isLoggedIn() }
        synchronized(backend.store) { assertFalse(session.user.id in backend.store.users) }
        assertEquals(activity.getString(R.string.delete_done), ShadowToast.getTextOfLatestToast())
        assertTrue(menu<View>(R.id.loggedOutBlock).isShown)
    }
}
