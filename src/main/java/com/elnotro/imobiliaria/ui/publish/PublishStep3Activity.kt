/*
 * Third publish step: shows and edits the photos of the listing whose id is in the "listing_id"
 * extra. reload fetches the listing with Repo.detail, keeps only media of type "photo", and
 * redraws the count and the PhotoStrip. The strip's remove callback deletes a photo through
 * deleteMediaFromPublish, and its add callback opens the image picker, whose result is uploaded
 * through uploadPublishMedia. Finish opens My listings and closes this step.
 */
package com.elnotro.imobiliaria.ui.publish

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.tasks.deleteMediaFromPublish
import app.tasks.uploadPublishMedia
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.databinding.ActivityPublishStep3Binding
import com.elnotro.imobiliaria.ui.common.PhotoStrip
import com.elnotro.imobiliaria.ui.myads.MyListingsActivity
import kotlinx.coroutines.launch

/** Publish step 3: photos of the listing created in step 2 (extra `listing_id`). */
class PublishStep3Activity : AppCompatActivity() {

    lateinit var binding: ActivityPublishStep3Binding

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // Both a Uri and a "listing_id" extra are needed. Without either, nothing is started.
        val id = intent.getStringExtra("listing_id")
        // The id is read from the activity's intent when the result arrives rather than being
        // captured at registration.
        if (uri != null && id != null) lifecycleScope.launch { uploadPublishMedia(this@PublishStep3Activity, id, uri) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublishStep3Binding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btBack.setOnClickListener { finish() }
        binding.btFinish.setOnClickListener {
            // My listings is started and this step is finished, so going back from there does not
            // return to the photo step.
            startActivity(Intent(this, MyListingsActivity::class.java))
            finish()
        }
        reload()
    }

    /** Redraws the photo strip from the listing as the backend holds it. */
    fun reload() {
        val id = intent.getStringExtra("listing_id") ?: return
        lifecycleScope.launch {
            // A failed fetch leaves the strip and the count as they were; only a success redraws
            // them.
            Repo.detail(id).onSuccess { listing ->
                val photos = listing.media.orEmpty().filter { it.type == "photo" }
                // Only photos are counted, e.g. three media items of which one is a video give 2.
                binding.tvCount.text = getString(R.string.publish_photo_count, photos.size)
                PhotoStrip.render(
                    binding.photoRow,
                    photos,
                    onRemove = { media -> lifecycleScope.launch { deleteMediaFromPublish(this@PublishStep3Activity, id, media) } },
                    onAdd = { pickPhoto.launch("image/*") },
                )
            }
        }
    }
}
