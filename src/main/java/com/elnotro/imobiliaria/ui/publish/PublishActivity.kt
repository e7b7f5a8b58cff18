/*
 * Collects step 1 of publishing: sale or rent, a typology from a dialog, a place from
 * LocationPickerActivity, and an email (prefilled from the session) and phone. next() checks
 * these, passes them as intent extras to PublishStep2Activity and finishes, and publishListing
 * reads those same keys. The typology list starts built-in and is swapped for the server's list if
 * Home's data arrives with a non-empty one. The picked coordinates are kept so the picker reopens
 * at the last spot.
 */
package com.elnotro.imobiliaria.ui.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import coil.load
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.databinding.ActivityPublishBinding
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import kotlinx.coroutines.launch

/** Publish step 1: operation, typology, place (from the location picker) and contact. */
class PublishActivity : AppCompatActivity() {

    lateinit var binding: ActivityPublishBinding

    /** Typology choices as (id, label); the backend's list, or the built-in one. */
    var options: List<Pair<String, String>> = defaultTypologies()
    /**
     * Null until a row is picked; next() refuses to continue without it.
     */
    var selectedOption: Pair<String, String>? = null

    var address: String = ""
    var locationName: String = ""
    var city: String = ""
    /**
     * Both stay null until a picker result carries coordinates; next() needs both.
     */
    var latitude: Double? = null
    var longitude: Double? = null

    private val pickLocation =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onLocationResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.etEmail.setText(ApiConfig.userEmail.orEmpty())
        binding.btBack.setOnClickListener { finish() }
        binding.typologyRow.setOnClickListener { pickOption() }
        // Passes the current coordinates, null on the first pick.
        binding.locationRow.setOnClickListener { pickLocation.launch(LocationPickerActivity.intent(this, latitude, longitude)) }
        binding.btNext.setOnClickListener { next() }
        // The backend's typologies come with Home's data, as on the Home tab.
        lifecycleScope.launch {
            // On failure, or with a null or empty list, the built-in typologies remain.
            Repo.home().onSuccess { home ->
                home.typologies?.takeIf { it.isNotEmpty() }?.let { items -> options = items.map { it.id to it.label } }
            }
        }
    }

    private fun pickOption() {
        AlertDialog.Builder(this)
            .setTitle(R.string.filters_typology)
            .setItems(options.map { it.second }.toTypedArray()) { _, which ->
                val option = options[which]
                selectedOption = option
                binding.valueText.text = option.second
            }
            .show()
    }

    /** The location picker's result: address, place name, city, coordinates and the static map. */
    private fun onLocationResult(result: ActivityResult) {
        // Any other result, or a missing intent, leaves every field unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        val intent = result.data ?: return
        // Prefer the address, then the place name, then the current address.
        address = intent.getStringExtra("location_address")?.takeIf { it.isNotBlank() }
            ?: intent.getStringExtra("location_name").orEmpty().ifBlank { address }
        locationName = intent.getStringExtra("location_name").orEmpty().ifBlank { locationName }
        // Coordinates are replaced only when "location_lat" is present.
        if (intent.hasExtra("location_lat")) {
            // If only latitude is present, longitude falls back to 0.0.
            latitude = intent.getDoubleExtra("location_lat", 0.0)
            longitude = intent.getDoubleExtra("location_lng", 0.0)
        }
        // Fall back to the text after the last comma of the place name.
        city = intent.getStringExtra("location_city")?.takeIf { it.isNotBlank() }
            ?: locationName.substringAfterLast(",").trim()
        binding.locationText.text = address
        // Without coordinates the text still updates but no map is loaded.
        val lat = latitude ?: return
        val lng = longitude ?: return
        // Plain concatenation relies on baseUrl ending in "/", which Retrofit already requires of
        // the same value.
        binding.mapImage.load(
            "${ApiConfig.baseUrl}geo/staticmap?lat=$lat&lng=$lng&zoom=15&w=720&h=440&markers=$lat,$lng"
        )
    }

    private fun next() {
        val email = binding.etEmail.text.toString().trim()
        val phone = binding.etPhone.text.toString().trim()
        val lat = latitude
        val lng = longitude
        // Location is checked first, so a missing place gets its own message before the other
        // fields are checked.
        if (lat == null || lng == null) {
            Toast.makeText(this, R.string.publish_pick_location, Toast.LENGTH_SHORT).show()
            return
        }
        val typology = selectedOption
        if (typology == null || email.isEmpty() || phone.isEmpty()) {
            Toast.makeText(this, R.string.publish_fill_required, Toast.LENGTH_SHORT).show()
            return
        }
        // operation is "rent" only when rbRent is checked, otherwise "buy". finish() removes step
        // 1 from the back stack.
        startActivity(
            Intent(this, PublishStep2Activity::class.java)
                .putExtra("operation", if (binding.rbRent.isChecked) "rent" else "buy")
                .putExtra("typology", typology.first)
                .putExtra("address", address)
                .putExtra("location", locationName)
                .putExtra("city", city)
                .putExtra("lat", lat)
                .putExtra("lng", lng)
                .putExtra("email", email)
                .putExtra("phone", phone)
        )
        finish()
    }

    /**
     * The first element of each pair is the id sent as the "typology" extra; the second is the
     * label shown.
     */
    private fun defaultTypologies(): List<Pair<String, String>> = listOf(
        "apartment" to "Apartamento",
        "house" to "Casa",
        "studio" to "Estúdio",
        "loft" to "Loft",
        "land" to "Terreno",
    )
}
