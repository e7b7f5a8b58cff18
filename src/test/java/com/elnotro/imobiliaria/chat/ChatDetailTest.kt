/*
 * Drives the conversation screen against the test backend. Before each test the user signs up and
 * starts a chat on listing l1, so the store holds one message of the user's own. Each test opens
 * the screen through its intent and waits until the list shows as many rows as the store holds. It
 * then acts through the views and checks both the store and the list. Menu actions go through the
 * latest AlertDialog. Sends, attachments and polling are awaited with waitFor because their
 * results arrive asynchronously.
 */
package com.elnotro.imobiliaria.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.elnotro.imobiliaria.BackendTest
import com.elnotro.imobiliaria.R
import app.chat.ChatAdapter
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Message
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.databinding.ItemMessageBinding
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.Store
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import java.time.Duration
import java.util.Base64

/** A conversation, logged in, against the backend stand-in. */
class ChatDetailTest : BackendTest() {
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var chat: Store.Chat

    @Before
    fun startConversation() {
        signUp()
        val id = runBlocking { Repo.startChat("l1", "Olá, ainda está disponível?") }.getOrThrow().id
        chat = backend.store.chats[id]!!
    }

    private fun open(): ChatDetailActivity {
        val a = Robolectric.buildActivity(
            ChatDetailActivity::class.java, ChatDetailActivity.intent(ctx, chat.id, "Rita", "T2 Liberdade"),
        ).setup().get()
        // Waits for the first load, so callers start from a list that matches the store.
        waitFor { count(a) == chat.messages.size }
        return a
    }

    private fun count(a: ChatDetailActivity) = a.binding.recycler.adapter!!.itemCount

    private fun row(a: ChatDetailActivity, i: Int): ItemMessageBinding {
        // A row has a view holder only once the RecyclerView has laid it out, so this waits for it
        // before binding.
        waitFor { a.binding.recycler.findViewHolderForAdapterPosition(i) != null }
        return ItemMessageBinding.bind(a.binding.recycler.findViewHolderForAdapterPosition(i)!!.itemView)
    }

    private fun send(a: ChatDetailActivity, text: String) {
        a.binding.etMessage.setText(text)
        a.binding.btSend.performClick()
    }

    private fun menuRow(a: ChatDetailActivity, row: Int) {
        // Opens the overflow menu, then clicks the given position in the dialog it shows;
        // positions are list indexes in that dialog.
        a.findViewById<View>(R.id.btMenu).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, row, 0L)
    }

    @Test
    fun showsTheBackendsMessagesMineOnTheRight() {
        backend.addMessageFromOtherSide(chat.id, "Sim, está.")
        val a = open()
        assertEquals("Rita", a.binding.tvName.text.toString())
        assertEquals(2, count(a))
        // Row 0 is the opening message this user sent in @Before, so it sits on the END side,
        // while the other side's reply sits on START.
        assertEquals(Gravity.END, (row(a, 0).bubble.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals("Sim, está.", row(a, 1).tvText.text.toString())
        assertEquals(Gravity.START, (row(a, 1).bubble.layoutParams as FrameLayout.LayoutParams).gravity)
    }

    @Test
    fun aSentTextAppearsOnTheBackendAndInTheList() {
        val a = open()
        // The surrounding spaces are trimmed before sending, and the input is cleared afterwards.
        send(a, "  Posso visitar amanhã?  ")
        waitFor { count(a) == 2 }
        assertEquals("Posso visitar amanhã?", chat.messages.last().text)
        assertEquals("", a.binding.etMessage.text.toString())
    }

    @Test
    fun anEmptyTextIsNotSent() {
        val a = open()
        send(a, "   ")
        // With no result to wait for, it idles the main looper, sleeps to let any background send
        // land, and idles again before checking that only the opening message exists.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, chat.messages.size)
    }

    @Test
    fun aPickedImageIsSentAsAnAttachmentAndShows() {
        val a = open()
        val png = File.createTempFile("pick", ".png").apply {
            writeBytes(Base64.getDecoder().decode(ONE_PIXEL_PNG))
        }
        a.binding.btAttach.performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Hands the picked file back as the picker's result, which the screen sends as a new
        // message with an attachment.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitFor { count(a) == 2 }
        assertEquals(true, chat.messages.last().attachment != null)
        assertEquals(View.VISIBLE, row(a, 1).ivAttachment.visibility)
    }

    @Test
    fun theSessionTokenGoesOnlyWithAttachmentsOfTheAppsServer() {
        // A loopback server on a free port with a backlog of two; it only records request headers.
        val host = ServerSocket(0, 2, InetAddress.getLoopbackAddress())
        val heads = LinkedBlockingQueue<String>()
        // Accepts exactly two connections, keeps each request's header block up to the blank line,
        // and answers 404 so the image load ends.
        thread { repeat(2) { host.accept().use { s ->
            heads.add(s.getInputStream().bufferedReader().lineSequence().takeWhile { it.isNotEmpty() }.joinToString("\n"))
            s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".toByteArray())
        } } }
        val a = open()
        val adapter = a.binding.recycler.adapter as ChatAdapter
        fun attach(name: String) {
            // Adds a message straight to the adapter, so binding its row makes the screen fetch
            // the image from the local server.
            adapter.items.add(Message(id = name, attachmentUrl = "http://127.0.0.1:${host.localPort}/$name.png"))
            adapter.notifyItemInserted(adapter.items.size - 1)
        }
        attach("other") // another host than the app's server
        waitFor { heads.isNotEmpty() }
        assertEquals(false, heads.poll()!!.contains("Authorization"))
        // Pointing baseUrl at the same host and port makes the second attachment count as the
        // app's server.
        ApiConfig.baseUrl = "http://127.0.0.1:${host.localPort}/api/v1/" // now it is the app's server
        attach("own")
        waitFor { heads.isNotEmpty() }
        assertEquals(true, heads.poll()!!.contains("Authorization: Bearer "))
        host.close()
    }

    @Test
    fun aMessageFromTheOtherSideAppearsWithinThePollingPeriod() {
        val a = open()
        backend.addMessageFromOtherSide(chat.id, "Pode ser às 10h.")
        // Advancing the main looper's clock by five seconds lets the screen's polling run and
        // fetch the new message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor { count(a) == 2 }
    }

    @Test
    fun blockRefusesTheNextSendAndUnblockLetsItThrough() {
        val a = open()
        menuRow(a, 1) // Bloquear
        waitFor { a.isBlocked }
        send(a, "Ainda aí?")
        waitFor { ShadowToast.getTextOfLatestToast() == a.getString(R.string.chat_send_blocked) }
        // Only the opening message exists, so the blocked send never reached the backend.
        assertEquals(1, chat.messages.size)

        menuRow(a, 1) // Desbloquear
        waitFor { !a.isBlocked }
        send(a, "Ainda aí?")
        waitFor { chat.messages.size == 2 && count(a) == 2 }
    }

    @Test
    fun aReportWithAReasonReachesTheBackend() {
        val a = open()
        menuRow(a, 0) // Denunciar → reason picker
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0L) // "spam"
        // The report is matched by chat id and by the reason chosen in the second dialog.
        waitFor { backend.store.reports.any { it.chatId == chat.id && it.reason == "spam" } }
        waitFor { ShadowToast.getTextOfLatestToast() == a.getString(R.string.report_sent) }
    }

    private companion object {
        const val ONE_PIXEL_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="
    }
}
