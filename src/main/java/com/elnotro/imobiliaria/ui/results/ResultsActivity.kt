package com.elnotro.imobiliaria.ui.results

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class ResultsActivity : AppCompatActivity() {
    companion object {
        fun intent(
            context: Context, operation: String, typology: String, location: String,
            lat: Double? = null, lng: Double? = null,
        ): Intent = Intent(context, ResultsActivity::class.java)
            .putExtra("operation", operation).putExtra("typology", typology).putExtra("location", location)
            .apply { if (lat != null && lng != null) putExtra("lat", lat).putExtra("lng", lng) }
    }
}
