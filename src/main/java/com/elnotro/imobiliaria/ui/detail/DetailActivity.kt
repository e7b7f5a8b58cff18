package com.elnotro.imobiliaria.ui.detail

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class DetailActivity : AppCompatActivity() {
    companion object {
        fun intent(context: Context, id: String): Intent =
            Intent(context, DetailActivity::class.java).putExtra("listing_id", id)
    }
}
