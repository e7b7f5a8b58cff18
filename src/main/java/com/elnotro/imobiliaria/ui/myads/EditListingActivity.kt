/*
 * Edits one of the owner's listings, whose id comes in the "listing_id" extra and is handed to
 * bindEditListing by reload. Nothing in this class sets the public listing field, and until it is
 * non-null the photo picker result, the status dialog, archiving and saving all return without
 * effect. The room and bathroom counts live here, and refreshCounts redraws them after every tap.
 * Save and submit both go through ListingUpdateContinuation with the parsed price, and
 * finishWithResult ends the screen with RESULT_OK.
 */
package com.elnotro.imobiliaria.ui.myads

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.listing.ListingUpdateContinuation
import app.tasks.archiveListing
import app.tasks.bindEditListing
import app.tasks.deleteMediaFromListing
import app.tasks.setListingStatus
import app.tasks.uploadListingMedia
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.Media
import com.elnotro.imobiliaria.databinding.ActivityEditListingBinding
import kotlinx.coroutines.launch

/** Edits one of the owner's listings (extra `listing_id`): fields, photos, status, submit, archive. */
class EditListingActivity : AppCompatActivity() {

    companion object {
        /**
         * The id goes under "listing_id", the key reload reads, so the two must change together.
         */
        fun intent(context: Context, id: String): Intent =
            Intent(context, EditListingActivity::class.java).putExtra("listing_id", id)
    }

    lateinit var binding: ActivityEditListingBinding
    /**
     * Null until set from outside this class; each action that needs the listing checks it before
     * use.
     */
    var listing: Listing? = null
    /**
     * The minus buttons clamp these at 0; the plus buttons have no upper bound.
     */
    var rooms = 0
    var bathrooms = 0

    private val photoPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // Both a Uri and an already loaded listing are needed. Otherwise the result is ignored.
        val listing = listing
        if (uri != null && listing != null) lifecycleScope.launch { uploadListingMedia(this@EditListingActivity, listing, uri) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditListingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btBack.setOnClickListener { finish() }
        binding.btRoomsMinus.setOnClickListener { rooms = maxOf(0, rooms - 1); refreshCounts() }
        binding.btRoomsPlus.setOnClickListener { rooms++; refreshCounts() }
        binding.btBathMinus.setOnClickListener { bathrooms = maxOf(0, bathrooms - 1); refreshCounts() }
        binding.btBathPlus.setOnClickListener { bathrooms++; refreshCounts() }
        binding.btSave.setOnClickListener { save(submit = false) }
        binding.btSubmit.setOnClickListener { save(submit = true) }
        binding.btArchive.setOnClickListener { confirmArchive() }
        // Binds the listing once at creation; reload is public and can be called again to rebind
        // the same id.
        reload()
    }

    fun reload() {
        // With no id extra nothing is bound, so listing stays null and every action on this screen
        // stays inert.
        val id = intent.getStringExtra("listing_id") ?: return
        lifecycleScope.launch { bindEditListing(this@EditListingActivity, id) }
    }

    fun refreshCounts() {
        binding.tvRooms.text = rooms.toString()
        binding.tvBath.text = bathrooms.toString()
    }

    /**
     * Accepts any image MIME type; the chosen Uri arrives in photoPicker.
     */
    fun pickPhoto() = photoPicker.launch("image/*")

    fun deleteMedia(listing: Listing, media: Media) {
        lifecycleScope.launch { deleteMediaFromListing(this@EditListingActivity, listing, media) }
    }

    /**
     * Toggles reservation: a reserved listing goes back to "published" and any other goes to
     * "reserved", e.g. reserved=true gives the edit_unreserve title and "published".
     */
    fun onReserveClick(reserved: Boolean) =
        confirmStatus(if (reserved) R.string.edit_unreserve else R.string.edit_reserve, if (reserved) "published" else "reserved")

    /**
     * Rentals are marked "rented" and everything else "sold", each with its own dialog title.
     */
    fun onSoldClick(isRental: Boolean) =
        confirmStatus(if (isRental) R.string.edit_mark_rented else R.string.edit_mark_sold, if (isRental) "rented" else "sold")

    /**
     * The listing is read when the user confirms, not when the dialog opens, so a listing that
     * loads in the meantime is the one used.
     */
    private fun confirmStatus(title: Int, status: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(R.string.edit_status_confirm)
            .setPositiveButton(R.string.edit_confirm) { _, _ ->
                // With no listing loaded, the click does nothing.
                val listing = listing ?: return@setPositiveButton
                lifecycleScope.launch { setListingStatus(this@EditListingActivity, listing, status) }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun confirmArchive() {
        // Unlike confirmStatus, the null check comes before the dialog, so no dialog appears
        // without a listing and the listing captured here is the one archived.
        val listing = listing ?: return
        AlertDialog.Builder(this)
            .setTitle(R.string.edit_archive)
            .setMessage(R.string.edit_archive_confirm)
            .setPositiveButton(R.string.edit_archive) { _, _ ->
                lifecycleScope.launch { archiveListing(this@EditListingActivity, listing) }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun save(submit: Boolean) {
        val listing = listing ?: return
        // Every failure path of the save re-enables this button.
        binding.btSave.isEnabled = false
        // Blank or non-numeric text gives a null price rather than failing here, e.g. "1200" gives
        // 1200 and "1 200" gives null.
        val price = binding.etPrice.text.toString().toIntOrNull()
        // submit=false only saves and submit=true also submits; the flag is passed on unchanged.
        lifecycleScope.launch { ListingUpdateContinuation(price, this@EditListingActivity, listing, submit).execute() }
    }

    fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }
}
