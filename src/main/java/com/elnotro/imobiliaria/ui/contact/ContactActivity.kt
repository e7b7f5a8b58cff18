/*
 * Lets the user write a first message about a listing: onCreate starts loadContact with the
 * listing id from the intent, and the send button passes the trimmed text to startChatFromContact.
 * Sending does nothing while listing is null, and this class does not assign listing itself.
 */
package com.elnotro.imobiliaria.ui.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.tasks.loadContact
import app.tasks.startChatFromContact
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.databinding.ActivityContactBinding
import kotlinx.coroutines.launch

/** Writes the first message to a listing's advertiser, which opens the conversation. */
class ContactActivity : AppCompatActivity() {

    lateinit var binding: ActivityContactBinding
    var listing: Listing? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btBack.setOnClickListener { finish() }
        binding.btSend.setOnClickListener {
            val listing = listing ?: return@setOnClickListener
            // Trimmed like the conversation's send: a blank message is not sent.
            val message = binding.etMessage.text?.toString()?.trim().orEmpty()
            if (message.isEmpty()) return@setOnClickListener
            // Disabled before the coroutine starts, so further taps cannot send the same message
            // again.
            binding.btSend.isEnabled = false
            lifecycleScope.launch { startChatFromContact(this@ContactActivity, listing, message) }
        }

        // A missing listing_id extra is passed as an empty string.
        lifecycleScope.launch { loadContact(this@ContactActivity, intent.getStringExtra("listing_id").orEmpty()) }
    }

    companion object {
        fun intent(context: Context, id: String): Intent =
            Intent(context, ContactActivity::class.java).putExtra("listing_id", id)
    }
}
