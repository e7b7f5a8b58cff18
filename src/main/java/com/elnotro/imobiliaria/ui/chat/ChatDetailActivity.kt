/*
 * Shows one conversation and keeps its state in public fields that the app.chat and app.tasks
 * helpers receive through the activity. onCreate wires the views and buttons, then starts two
 * ToggleChatBlock coroutines. Sending, reporting and block toggling go through SendOrReportChat
 * and ToggleChatBlock with numeric modes, each in lifecycleScope, so they end with the activity.
 * loadMessages replaces the adapter's whole list from Repo.messages and records the block flag
 * that showMenu reads for its label; onMessageSent reloads with errors shown.
 */
package com.elnotro.imobiliaria.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ChatAdapter
import app.chat.SendOrReportChat
import app.chat.ToggleChatBlock
import app.listing.OptionPicker
import app.tasks.sendChatAttachment
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.databinding.ActivityChatDetailBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/** One conversation: its messages (reloaded every 5 s while shown), send text or a photo, report, block. */
class ChatDetailActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any coroutine starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityChatDetailBinding
    /**
     * Read from the intent on every access; a missing extra gives an empty string, which is passed
     * to Repo.messages as is.
     */
    val chatId: String get() = intent.getStringExtra(EXTRA_CHAT_ID).orEmpty()
    /**
     * Updated from each successful load (blockedByMe); it stays false until the first load
     * answers, so a menu opened before then offers Block.
     */
    var isBlocked = false
    /**
     * Its items list is changed in place by loadMessages rather than swapped for a new adapter.
     */
    private val adapter = ChatAdapter()

    // A picked image is sent as an attachment; a cancelled pick (null) does nothing.
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) lifecycleScope.launch { sendChatAttachment(this@ChatDetailActivity, uri) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvName.text = intent.getStringExtra(EXTRA_NAME)
        binding.tvListing.text = intent.getStringExtra(EXTRA_LISTING_TITLE)
        // stackFromEnd lays a short conversation out from the bottom, next to the input.
        binding.recycler.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.recycler.adapter = adapter

        binding.btBack.setOnClickListener { finish() }
        binding.btSend.setOnClickListener {
            // The text is trimmed before the emptiness check, so input made only of spaces is
            // never sent.
            val text = binding.etMessage.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) {
                binding.etMessage.setText("")
                // The field is cleared before the send coroutine starts; mode 1 of
                // SendOrReportChat is the one used for typed text, mode 0 for a report reason in
                // showMenu.
                lifecycleScope.launch { SendOrReportChat(this@ChatDetailActivity, text, 1)() }
            }
        }
        binding.btAttach.setOnClickListener { pickImageLauncher.launch("image/*") }
        findViewById<View>(R.id.btMenu).setOnClickListener { showMenu() }

        // Two independent coroutines with modes 0 and 2; both run in lifecycleScope, so both are
        // cancelled when the activity is destroyed.
        lifecycleScope.launch { ToggleChatBlock(this@ChatDetailActivity, 0)() }
        lifecycleScope.launch { ToggleChatBlock(this@ChatDetailActivity, 2)() }
    }

    /** Report with a reason, or block / unblock (the label follows [isBlocked] at the moment of the click). */
    private fun showMenu() {
        val items = arrayOf(
            getString(R.string.chat_report),
            getString(if (isBlocked) R.string.chat_unblock else R.string.chat_block),
        )
        // which is the index in items: 0 is the report entry, 1 the block or unblock entry.
        MaterialAlertDialogBuilder(this).setItems(items) { _, which ->
            if (which == 0) {
                OptionPicker.show(this) { reason ->
                    lifecycleScope.launch { SendOrReportChat(this@ChatDetailActivity, reason, 0)() }
                }
            } else {
                // Mode 3 is used from the second entry, whichever label it showed.
                lifecycleScope.launch { ToggleChatBlock(this@ChatDetailActivity, 3)() }
            }
        }.show()
    }

    /** Loads the messages; [showError] tells the user when that fails (the polling reloads stay quiet). */
    suspend fun loadMessages(showError: Boolean) {
        Repo.messages(chatId)
            .onSuccess { response ->
                isBlocked = response.blockedByMe
                // A null items list counts as empty, which clears the adapter.
                val messages = response.items.orEmpty()
                // Only a change in count is detected: 10 shown and 11 received scrolls to the
                // newest; an edited message with the same count leaves the position alone, and a
                // shorter list also counts as a change.
                val grew = messages.size != adapter.items.size
                adapter.items.clear()
                adapter.items.addAll(messages)
                // Every row is rebound, since the list is replaced wholesale rather than diffed.
                adapter.notifyDataSetChanged()
                // Index size - 1 is the last, newest message; the isNotEmpty check avoids
                // scrolling to -1 when the list is empty.
                if (grew && messages.isNotEmpty()) binding.recycler.scrollToPosition(messages.size - 1)
            }
            .onFailure {
                if (showError) Toast.makeText(this, R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Reloads with showError true, so a failed refresh after a send is reported.
     */
    fun onMessageSent() {
        lifecycleScope.launch { loadMessages(true) }
    }

    companion object {
        private const val EXTRA_CHAT_ID = "chat_id"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_LISTING_TITLE = "listing_title"

        /**
         * Name and listing title may be null; onCreate then sets null text, which leaves the
         * headers empty.
         */
        fun intent(context: Context, chatId: String, name: String?, listingTitle: String?): Intent =
            Intent(context, ChatDetailActivity::class.java)
                .putExtra(EXTRA_CHAT_ID, chatId).putExtra(EXTRA_NAME, name).putExtra(EXTRA_LISTING_TITLE, listingTitle)
    }
}
