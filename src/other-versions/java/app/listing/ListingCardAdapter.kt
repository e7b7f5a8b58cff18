/*
 * Binds listing cards to RecyclerView rows, each with a swipeable photo pager and page counter,
 * tags, price and feature text, media-type icons, thumbnails for top listings, and favorite,
 * contact and call buttons. The adapter owns the items list and reads it by position on every
 * bind. Clicks are not handled here; the tapped ListingCard is passed to the constructor
 * callbacks. Because rows are recycled, each bind undoes state left by the previous item, such as
 * the page callback and the media icons.
 */
package app.listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chat.MultiTypeAdapter
import app.media.PriceFormatter
import coil.load
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ListingCard
import com.elnotro.imobiliaria.databinding.ItemListingCardBinding

/**
 * Lista de cartas de anuncios.
 */
class ListingCardAdapter(
    private val cardListener: (ListingCard) -> Unit,
    private val contactListener: (ListingCard) -> Unit,
    private val favoriteListener: (ListingCard) -> Unit,
    private val mediaListener: (ListingCard) -> Unit = {},
    private val itemListener: ((ListingCard) -> Unit)? = null,
) : RecyclerView.Adapter<ListingViewHolder>() {

    // Public and mutable; callers who change it directly must send the matching notify call
    // themselves, as updateFavorite does.
    val items = mutableListOf<ListingCard>()

    fun updateFavorite(id: String, isFav: Boolean) {
        // Only the first card with this id is replaced, and only that row is rebound; an unknown
        // id does nothing.
        val idx = items.indexOfFirst { it.id == id }
        if (idx >= 0) {
            items[idx] = items[idx].copy(isFavorite = isFav)
            notifyItemChanged(idx)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder {
        val binding = ItemListingCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false,
        )
        return ListingViewHolder(this, binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ListingViewHolder, pos: Int) {
        val item = items[pos]
        val binding = holder.binding

        // Gallery URLs come first; the cover is used only when the gallery is null or empty, so a
        // card with no gallery and cover "c" gives [c].
        val realUrls = buildList {
            item.galleryUrls?.let { addAll(it) }
            if (isEmpty() && !item.coverUrl.isNullOrBlank()) {
                add(item.coverUrl)
            }
        }

        // A positive photo count wins even if fewer URLs are loaded; otherwise the URL count is
        // used, with a floor of 1, so no URLs gives "1/1" and photo=0 with two URLs gives 2.
        val totalPhotos = item.mediaCounts?.photo?.takeIf { it > 0 }
            ?: realUrls.size.coerceAtLeast(1)

        binding.pager.adapter = MultiTypeAdapter(
            realUrls,
        ) { _ -> cardListener(item) }
        // With zero or one URL there is nothing to swipe, so paging is turned off.
        binding.pager.isUserInputEnabled = realUrls.size > 1

        binding.tvCounter.text = "1/$totalPhotos"
        binding.tvCounter.visibility =
            if (totalPhotos > 1) View.VISIBLE else View.GONE
        // The holder is reused, so without this the old callback would stay registered and keep
        // writing the counter with the previous item's total.
        holder.pageCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
        val newPageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(pg: Int) {
                // Pages are zero-based, so page 0 shows "1/total".
                holder.binding.tvCounter.text = "${pg + 1}/$totalPhotos"
            }
        }
        holder.pageCallback = newPageCallback
        binding.pager.registerOnPageChangeCallback(newPageCallback)

        binding.tagTop.visibility = if (item.isTop) View.VISIBLE else View.GONE
        // The text depends on isNewConstruction, but the tag is shown only when isTop is true.
        binding.tagTop.text = if (item.isNewConstruction) "Top+" else "Top"
        binding.chipNew.visibility = if (item.isNewConstruction) View.VISIBLE else View.GONE

        binding.tvTitle.text = item.title
        binding.tvPrice.text = PriceFormatter.format(item.price)
        binding.tvPriceM2.text = item.pricePerM2?.let { "${PriceFormatter.numberFormat.format(it.toInt())} €/m²" }.orEmpty()
        binding.tvFeatures.text = item.featuresShort?.joinToString("   ").orEmpty()

        // A recycled row still holds the previous item's icons, so they must be cleared before
        // adding new ones.
        binding.mediaRow.removeAllViews()
        item.mediaCounts?.let { mc ->
            val ctx = binding.mediaRow.context
            val chips = listOf(
                Triple(R.drawable.ic_gallery, mc.photo, R.string.detail_photos),
                Triple(R.drawable.ic_plan, mc.plan, R.string.detail_plans),
                Triple(R.drawable.ic_3d, mc.threeD, R.string.detail_3d),
                Triple(R.drawable.ic_lamp, mc.staging, R.string.detail_staging),
                Triple(R.drawable.ic_video, mc.video, R.string.detail_videos),
                Triple(R.drawable.ic_pin_small, mc.map, R.string.detail_map),
            )
            // Icons are added in the listed order and only for positive counts; every one opens
            // mediaListener, whatever its type.
            chips.forEach { (iconRes, count, labelRes) ->
                if (count > 0) {
                    val iv = LayoutInflater.from(ctx).inflate(R.layout.item_media_icon, binding.mediaRow, false) as ImageView
                    iv.setImageResource(iconRes)
                    iv.contentDescription = ctx.getString(labelRes)
                    iv.setOnClickListener { mediaListener(item) }
                    binding.mediaRow.addView(iv)
                }
            }
        }

        val thumbs = listOf(binding.thumb1, binding.thumb2, binding.thumb3)
        // Duplicates are dropped before taking three; with two URLs the third slot becomes
        // INVISIBLE, so it keeps its space in the row.
        val top3Urls = realUrls.distinct().take(3)
        if (item.isTop && top3Urls.isNotEmpty()) {
            binding.thumbsRow.visibility = View.VISIBLE
            thumbs.forEachIndexed { i, iv ->
                if (i < top3Urls.size) {
                    iv.visibility = View.VISIBLE
                    val url = top3Urls[i]
                    iv.load(url) {
                        crossfade(false)
                    }
                } else {
                    iv.visibility = View.INVISIBLE
                }
            }
        } else {
            binding.thumbsRow.visibility = View.GONE
        }

        binding.btFavorite.setImageResource(if (item.isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart)
        binding.btFavorite.contentDescription = binding.root.context.getString(
            if (item.isFavorite) R.string.cd_unfavorite else R.string.cd_favorite,
        )
        binding.btFavorite.setOnClickListener { favoriteListener(item) }
        binding.btContact.setOnClickListener { contactListener(item) }
        // The contact and call buttons both go to the same contactListener.
        binding.btCall.setOnClickListener { contactListener(item) }
        binding.root.setOnClickListener { cardListener(item) }
        // The long click is consumed only when itemListener is set; otherwise false is returned so
        // the event is not handled here.
        binding.root.setOnLongClickListener { itemListener?.let { it(item); true } ?: false }
        binding.pager.setOnClickListener { cardListener(item) }
    }
}
