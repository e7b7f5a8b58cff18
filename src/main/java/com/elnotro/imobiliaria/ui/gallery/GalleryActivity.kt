/*
 * Shows a listing's photos: the id comes from the listing_id extra and onCreate starts loadGallery
 * for it. listing and isFavorite are public state that the share, call and favorite buttons read.
 * Share and call reuse DetailActivity's companion functions, and refreshFavoriteState redraws the
 * heart from isFavorite.
 */
package com.elnotro.imobiliaria.ui.gallery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.tasks.loadGallery
import app.tasks.toggleGalleryFavorite
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.databinding.ActivityGalleryBinding
import com.elnotro.imobiliaria.ui.contact.ContactActivity
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import kotlinx.coroutines.launch

/** Every photo of a listing in one vertical list (started with the "listing_id" extra). */
class GalleryActivity : AppCompatActivity() {

    lateinit var binding: ActivityGalleryBinding
    var listing: Listing? = null
    var isFavorite = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val id = intent.getStringExtra("listing_id").orEmpty()

        binding.btBack.setOnClickListener { finish() }
        binding.btFavorite.setOnClickListener {
            listing?.let { lifecycleScope.launch { toggleGalleryFavorite(this@GalleryActivity, it) } }
        }
        binding.btShare.setOnClickListener { listing?.let { DetailActivity.share(this, it) } }
        binding.btCall.setOnClickListener { listing?.let { DetailActivity.call(this, it) } }
        // Contact needs only the id, so it works before the listing loads; a missing extra passes
        // an empty id.
        binding.btContact.setOnClickListener { startActivity(ContactActivity.intent(this, id)) }

        lifecycleScope.launch { loadGallery(this@GalleryActivity, id) }
    }

    /**
     * The detail screen has two hearts and a label, but here only the one button's icon and
     * description change.
     */
    fun refreshFavoriteState() {
        binding.btFavorite.setImageResource(if (isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart)
        binding.btFavorite.contentDescription =
            getString(if (isFavorite) R.string.cd_unfavorite else R.string.cd_favorite)
    }
}
