/*
 * Shows one listing, identified by the listing_id extra, with listing and isFavorite as public
 * state that this class reads but does not assign. onCreate wires every button, most of which do
 * nothing while listing is still null, then starts loadDetail. refreshFavoriteState redraws both
 * heart buttons from isFavorite. The companion's share and call are also used by GalleryActivity,
 * and SimilarAdapter sends taps to openSimilar, which replaces this screen with the chosen
 * listing.
 */
package com.elnotro.imobiliaria.ui.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.listing.OptionPicker
import app.tasks.loadDetail
import app.tasks.reportListing
import app.tasks.toggleDetailFavorite
import coil.load
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.ListingCard
import com.elnotro.imobiliaria.databinding.ActivityDetailBinding
import com.elnotro.imobiliaria.databinding.ItemListingMiniBinding
import com.elnotro.imobiliaria.ui.contact.ContactActivity
import com.elnotro.imobiliaria.ui.gallery.GalleryActivity
import com.elnotro.imobiliaria.util.Format
import kotlinx.coroutines.launch

/** A listing's page: photos, price, features, advertiser, map and similar listings. */
class DetailActivity : AppCompatActivity() {

    lateinit var binding: ActivityDetailBinding
    var listing: Listing? = null
    var isFavorite = false

    /**
     * Read from the intent on each access; empty when the extra is missing.
     */
    private val listingId: String get() = intent.getStringExtra(EXTRA_ID).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btBack.setOnClickListener { finish() }
        binding.btPrev.setOnClickListener { binding.pager.currentItem -= 1 }
        binding.btNext.setOnClickListener { binding.pager.currentItem += 1 }
        // One listener for both heart buttons, the page's and the compact toolbar's, so both
        // toggle the same state; a tap before the listing loads is ignored.
        val favorite = View.OnClickListener {
            listing?.let { lifecycleScope.launch { toggleDetailFavorite(this@DetailActivity, it) } }
        }
        binding.btFavorite.setOnClickListener(favorite)
        binding.btToolbarFav.setOnClickListener(favorite)
        binding.btOpenMaps.setOnClickListener { listing?.let { openInMaps(it) } }
        binding.btCall.setOnClickListener { listing?.let { call(this, it) } }
        // Contact needs only the id, so it works before the listing has loaded.
        binding.btContact.setOnClickListener { startActivity(ContactActivity.intent(this, listingId)) }
        // The reason picker is offered only once a listing is present; the chosen reason is sent
        // in lifecycleScope.
        findViewById<View>(R.id.btReport).setOnClickListener {
            val listing = listing ?: return@setOnClickListener
            OptionPicker.show(this) { reason ->
                lifecycleScope.launch { reportListing(listing, reason, this@DetailActivity) }
            }
        }
        // The compact toolbar (title and price) replaces the photo header once it scrolls away.
        binding.scroll.setOnScrollChangeListener { _, _, y, _, _ ->
            val collapsed = y > binding.pager.height
            // y is the new vertical scroll offset: with a 600 px pager, y = 601 shows the compact
            // bar and y = 600 still shows the photo header. Exactly one of the two toolbars is
            // visible after each scroll.
            binding.toolbarCollapsed.isVisible = collapsed
            binding.toolbarExpanded.isVisible = !collapsed
        }

        // Loaded once per creation, with the activity passed so the loader can reach its state and
        // views.
        lifecycleScope.launch { loadDetail(this@DetailActivity, listingId) }
    }

    /**
     * Keeps both buttons, the label and both accessibility descriptions in step; it does not
     * change isFavorite, so call it after setting that field.
     */
    fun refreshFavoriteState() {
        val icon = if (isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart
        binding.ivFavorite.setImageResource(icon)
        binding.btToolbarFav.setImageResource(icon)
        binding.tvFavorite.setText(if (isFavorite) R.string.detail_saved else R.string.detail_save)
        val description = getString(if (isFavorite) R.string.cd_unfavorite else R.string.cd_favorite)
        binding.btFavorite.contentDescription = description
        binding.btToolbarFav.contentDescription = description
    }

    fun openGallery() {
        // Uses the same listing_id key that GalleryActivity reads.
        startActivity(Intent(this, GalleryActivity::class.java).putExtra(EXTRA_ID, listingId))
    }

    fun onShareClick(listing: Listing) = share(this, listing)

    private fun openInMaps(listing: Listing) {
        val title = Uri.encode(listing.title)
        // For example, lat 38.7, lng -9.1 and title "T2 Lisboa" give
        // "geo:38.7,-9.1?q=38.7,-9.1(T2%20Lisboa)". The title is encoded so spaces and
        // brackets stay inside the label.
        val uri = "geo:${listing.lat},${listing.lng}?q=${listing.lat},${listing.lng}($title)"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    private fun openSimilar(card: ListingCard) {
        // The new screen gets only the card's id and loads the full listing itself.
        startActivity(intent(this, card.id))
        // Finishing here keeps detail screens from piling up as the user moves between
        // similar listings.
        finish()
    }

    companion object {
        private const val EXTRA_ID = "listing_id"

        fun intent(context: Context, id: String): Intent =
            Intent(context, DetailActivity::class.java).putExtra(EXTRA_ID, id)

        /** Shares the listing's link, or its title when it has none. */
        fun share(activity: Activity, listing: Listing) {
            // When shareUrl is null, the title is shared instead; the chooser asks for the target
            // app each time.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, listing.shareUrl ?: listing.title)
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.detail_share)))
        }

        /** Opens the dialer with the listing's contact phone. */
        fun call(activity: Activity, listing: Listing) {
            // With no phone the method returns without opening anything.
            val phone = listing.phone ?: return
            // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }

    /** The "similar listings" mini cards; a tap opens that listing in place of this one. */
    class SimilarAdapter(
        private val activity: DetailActivity,
        private val items: List<ListingCard>,
    ) : RecyclerView.Adapter<SimilarAdapter.Holder>() {

        class Holder(val binding: ItemListingMiniBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemListingMiniBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * The click listener is set on every bind, so a recycled row always opens the card it
         * currently shows.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val card = items[position]
            holder.binding.tvPrice.text = Format.priceWithSymbol(card.price)
            holder.binding.tvTitle.text = card.title
            holder.binding.image.load(card.coverUrl)
            holder.binding.root.setOnClickListener { activity.openSimilar(card) }
        }
    }
}
