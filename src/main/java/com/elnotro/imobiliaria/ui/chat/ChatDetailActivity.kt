package com.elnotro.imobiliaria.ui.chat

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class ChatDetailActivity : AppCompatActivity() {
    companion object {
        fun intent(context: Context, chatId: String, name: String?, listingTitle: String?): Intent =
            Intent(context, ChatDetailActivity::class.java)
                .putExtra("chat_id", chatId).putExtra("name", name).putExtra("listing_title", listingTitle)
    }
}
