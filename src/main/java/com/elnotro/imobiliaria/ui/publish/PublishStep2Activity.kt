/*
 * Second publish step: collects price, area and the bedroom and bathroom counts, then hands off to
 * publishListing. The counts live in this activity and are clamped at zero by the minus buttons.
 * areaM2 is read from its field on each access. The publish button disables itself before the
 * call, so repeated taps cannot start another publish from this click.
 */
package com.elnotro.imobiliaria.ui.publish

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.tasks.publishListing
import com.elnotro.imobiliaria.databinding.ActivityPublishStep2Binding
import kotlinx.coroutines.launch

/** Publish step 2: price, area, rooms, bathrooms, features and description; creates the listing. */
class PublishStep2Activity : AppCompatActivity() {

    lateinit var binding: ActivityPublishStep2Binding
    var bedrooms = 0
    var bathrooms = 0

    /**
     * Recomputed on each read; blank or non-numeric text gives null, e.g. "85" gives 85 and "85.5"
     * gives null.
     */
    val areaM2: Int?
        get() = binding.etArea.text.toString().toIntOrNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublishStep2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btBack.setOnClickListener { finish() }
        binding.btRoomsMinus.setOnClickListener { bedrooms = maxOf(0, bedrooms - 1); refreshCounts() }
        binding.btRoomsPlus.setOnClickListener { bedrooms++; refreshCounts() }
        binding.btBathMinus.setOnClickListener { bathrooms = maxOf(0, bathrooms - 1); refreshCounts() }
        binding.btBathPlus.setOnClickListener { bathrooms++; refreshCounts() }
        binding.btPublish.setOnClickListener {
            binding.btPublish.isEnabled = false
            // The price parses the same way: any text that is not a whole number is passed on as
            // null.
            val price = binding.etPrice.text.toString().toIntOrNull()
            lifecycleScope.launch { publishListing(this@PublishStep2Activity, price) }
        }
        // Draws the starting counts of 0 before any tap.
        refreshCounts()
    }

    fun refreshCounts() {
        binding.tvRooms.text = bedrooms.toString()
        binding.tvBath.text = bathrooms.toString()
    }
}
