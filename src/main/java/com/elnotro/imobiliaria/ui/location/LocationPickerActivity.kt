package com.elnotro.imobiliaria.ui.location

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class LocationPickerActivity : AppCompatActivity() {
    companion object {
        fun intent(context: Context, lat: Double?, lng: Double?): Intent =
            Intent(context, LocationPickerActivity::class.java)
                .apply { if (lat != null && lng != null) putExtra("lat", lat).putExtra("lng", lng) }
    }
}
