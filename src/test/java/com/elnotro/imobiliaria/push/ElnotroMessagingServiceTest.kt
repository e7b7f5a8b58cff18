/*
 * Calls ElnotroMessagingService's callbacks directly and reads what it posted from the shadow
 * NotificationManager. deliver sets the POST_NOTIFICATIONS grant, builds a RemoteMessage from data
 * pairs and returns the most recent notification, or null while none has been posted. The tests
 * show that a chat_id routes to the chat channel and ChatDetailActivity, a listing_id routes to
 * the alerts channel and DetailActivity, and neither key opens MainActivity. onNewToken always
 * stores the token in the elnotro_push preferences, but it reaches the backend only when a session
 * exists.
 */
package com.elnotro.imobiliaria.push

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ElnotroMessagingServiceTest : BackendTest() {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the service is created once per test, on first use.
     */
    private val service by lazy { Robolectric.setupService(ElnotroMessagingService::class.java) }
    /**
     * A getter, so each read returns the current list rather than a snapshot.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Hands the service a data message, as the host would, and returns what it posted. */
    private fun deliver(vararg data: Pair<String, String>, granted: Boolean = true): Notification? {
        // The permission is granted or denied on every call, so a single test can post with and
        // without it.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        else shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val message = RemoteMessage.Builder("elnotro").apply { data.forEach { (k, v) -> addData(k, v) } }.build()
        service.onMessageReceived(message)
        return notifications.lastOrNull()
    }

    /**
     * The intent saved in the notification's PendingIntent is what a tap would start.
     */
    private fun Notification.opens() = shadowOf(contentIntent).savedIntent

    @Test
    fun newTokenIsRegisteredWhenLoggedInAndOnlyKeptWhenLoggedOut() {
        val prefs = app.getSharedPreferences("elnotro_push", Context.MODE_PRIVATE)
        // Before sign-up the token is only saved in preferences. The final check, that no stored
        // token equals it, shows it was never sent.
        service.onNewToken("token-anonimo")
        assertEquals("token-anonimo", prefs.getString("fcm_token", null))

        val user = signUp().user
        service.onNewToken("token-sessao")
        assertEquals("token-sessao", prefs.getString("fcm_token", null))
        // After sign-up, the new token is registered under the user's id asynchronously.
        waitFor { synchronized(backend.store) { backend.store.pushTokens[user.id]?.contains("token-sessao") == true } }
        assertFalse(synchronized(backend.store) { backend.store.pushTokens.values.any { "token-anonimo" in it } })
    }

    @Test
    fun chatMessageGoesOnTheChatChannelAndOpensTheConversation() {
        val posted = deliver("chat_id" to "c7", "title" to "Rui", "body" to "Ainda está disponível?")!!
        assertEquals("elnotro_chat", posted.channelId)
        assertEquals("Rui", posted.extras.getString(Notification.EXTRA_TITLE))
        val open = posted.opens()
        assertEquals(ChatDetailActivity::class.java.name, open.component!!.className)
        assertEquals("c7", open.getStringExtra("chat_id"))
    }

    @Test
    fun listingAlertGoesOnTheAlertsChannelAndOpensTheListing() {
        val posted = deliver("listing_id" to "l3", "body" to "Novo anúncio na tua pesquisa")!!
        assertEquals("elnotro_alerts", posted.channelId)
        // Without a title key the notification falls back to "Elnotro" as its title.
        assertEquals("Elnotro", posted.extras.getString(Notification.EXTRA_TITLE))
        val open = posted.opens()
        assertEquals(DetailActivity::class.java.name, open.component!!.className)
        assertEquals("l3", open.getStringExtra("listing_id"))
    }

    @Test
    fun messageWithNeitherKeyOpensTheApp() {
        val open = deliver("body" to "Novidades da Elnotro")!!.opens()
        assertEquals("com.elnotro.imobiliaria.ui.MainActivity", open.component!!.className)
    }

    @Test
    fun blankBodyOrNoPermissionPostsNothing() {
        // A whitespace-only body posts nothing, and so does a denied permission even with a normal
        // body.
        assertNull(deliver("chat_id" to "c7", "body" to "  "))
        assertNull(deliver("chat_id" to "c7", "body" to "Olá", granted = false))
        assertTrue(notifications.isEmpty())
    }
}
