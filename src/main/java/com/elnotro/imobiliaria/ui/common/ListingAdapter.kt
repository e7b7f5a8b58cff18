/*
 * Binds listing cards into a RecyclerView. Each card carries a swipeable photo pager, a photo
 * counter, tags, price, features, a row of media-type icons and action buttons. The adapter keeps
 * its own list of cards. Callers replace it with submit, extend it with append, or patch one
 * entry's favorite flag with updateFavorite. Each change sends the matching notify call. Each view
 * holder remembers the page callback it registered, so it can remove that callback when the holder
 * is rebound to another card.
 */
package com.elnotro.imobiliaria.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ListingCard
import com.elnotro.imobiliaria.data.MediaCounts
import com.elnotro.imobiliaria.databinding.ItemListingCardBinding
import com.elnotro.imobiliaria.util.Format

class ListingAdapter(
    private val onOpen: (ListingCard) -> Unit,
    private val onFavorite: (ListingCard) -> Unit,
    private val onContact: (ListingCard) -> Unit,
    private val onCall: (ListingCard) -> Unit = {},
    /** Optional long-press hook. When non-null, it fires on long-press
     *  and the long-press is consumed. */
    private val onLongPress: ((ListingCard) -> Unit)? = null
) : RecyclerView.Adapter<ListingAdapter.VH>() {

    private val items = mutableListOf<ListingCard>()

    // Clears and replaces the whole list, then redraws every row with a full refresh.
    fun submit(list: List<ListingCard>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun append(list: List<ListingCard>) {
        // The old size is read before adding, so the inserted range starts at the old end. For
        // example, 10 items plus 5 new ones notifies the range starting at 10 with a count of 5.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** Returns a snapshot of the current items list. */
    fun currentItems(): List<ListingCard> = items.toList()

    // Replaces only the first card with a matching id by a copy whose favorite flag is changed,
    // then rebinds that one row. An unknown id does nothing.
    fun updateFavorite(id: String, favorite: Boolean) {
        val idx = items.indexOfFirst { it.id == id }
        if (idx >= 0) {
            items[idx] = items[idx].copy(isFavorite = favorite)
            notifyItemChanged(idx)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemListingCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) =
        holder.bind(items[position])

    inner class VH(private val b: ItemListingCardBinding) : RecyclerView.ViewHolder(b.root) {
        // Kept across binds so the callback from the previous card can be removed. Otherwise each
        // rebind would add another callback that writes its own total into the counter.
        private var pageCallback: ViewPager2.OnPageChangeCallback? = null
        fun bind(item: ListingCard) {
            // Gallery URLs, falling back to the cover when there are none.
            val urls = mutableListOf<String>()
            val list = item.galleryUrls
            if (list != null) urls.addAll(list)
            if (urls.isEmpty() && item.coverUrl.isNotBlank()) urls.add(item.coverUrl)
            val effectiveUrls: List<String> = urls

            // Counter denominator = total photo count (mediaCounts.photo).
            // Falls back to the loaded URL count when mediaCounts is
            // missing or reports no photos.
            val totalPhotos = item.mediaCounts?.photo
                ?.takeIf { it > 0 } ?: effectiveUrls.size.coerceAtLeast(1)
            b.pager.adapter = ImagePagerAdapter(effectiveUrls) { onOpen(item) }
            // Swiping is off when there is zero or one image.
            b.pager.isUserInputEnabled = effectiveUrls.size > 1
            b.tvCounter.text = "1/$totalPhotos"
            // The counter is hidden when the total is 1.
            b.tvCounter.isVisible = totalPhotos > 1
            pageCallback?.let { b.pager.unregisterOnPageChangeCallback(it) }
            val cb = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    b.tvCounter.text = "${position + 1}/$totalPhotos"
                }
            }
            pageCallback = cb
            b.pager.registerOnPageChangeCallback(cb)

            b.tagTop.isVisible = item.isTop
            // A Top card that is also new construction is labeled "Top+".
            b.tagTop.text = if (item.isNewConstruction) "Top+" else "Top"
            b.chipNew.isVisible = item.isNewConstruction

            b.tvTitle.text = item.title
            b.tvPrice.text = Format.price(item.price)
            // The empty string clears any price per square meter left over from a card previously
            // bound to this recycled view.
            b.tvPriceM2.text = item.pricePerM2?.let { Format.perM2(it) } ?: ""

            // Join features with wide spacing instead of a bullet.
            val feats = item.featuresShort
            b.tvFeatures.text = feats?.joinToString("   ") ?: ""
            bindMedia(b.mediaRow, item.mediaCounts) { onOpen(item) }

            // Show thumbnails only on Top cards. The cover is shown in the
            // pager above, so the first 3 thumbs come from photos at
            // index 1..3.
            val thumbUrls = effectiveUrls.drop(1).take(3)
            // For example, 2 URLs give 1 thumbnail. The first thumbnail is shown and the other two
            // are made invisible, which keeps their space in the row.
            if (item.isTop && thumbUrls.isNotEmpty()) {
                b.thumbsRow.isVisible = true
                listOf(b.thumb1, b.thumb2, b.thumb3).forEachIndexed { idx, view ->
                    if (idx < thumbUrls.size) {
                        view.isVisible = true
                        view.load(thumbUrls[idx]) {
                            crossfade(true)
                        }
                    } else {
                        view.isInvisible = true
                    }
                }
            } else {
                // The row is gone on non-Top cards and on Top cards with at most one URL.
                b.thumbsRow.isGone = true
            }

            b.btFavorite.setImageResource(
                if (item.isFavorite) R.drawable.ic_heart_filled else R.drawable.ic_heart
            )
            b.btFavorite.contentDescription = b.root.context.getString(
                if (item.isFavorite) R.string.cd_unfavorite else R.string.cd_favorite
            )
            b.btFavorite.setOnClickListener { onFavorite(item) }
            b.btContact.setOnClickListener { onContact(item) }
            b.btCall.setOnClickListener { onCall(item) }
            b.root.setOnClickListener { onOpen(item) }
            // The long-press is consumed only when a hook is set.
            b.root.setOnLongClickListener {
                onLongPress?.invoke(item)
                onLongPress != null
            }
            b.pager.setOnClickListener { onOpen(item) }
        }
    }

    /** Populates the media line from mediaCounts. Each non-zero
     *  category shows a tiny icon inflated from item_media_icon.
     *  Cards with all zeros simply contribute nothing. */
    private fun bindMedia(row: LinearLayout, counts: MediaCounts?, onClick: () -> Unit) {
        // Old icons are removed first because the row is reused across cards. A null count leaves
        // the row empty.
        row.removeAllViews()
        if (counts == null) return
        // Skips zero and negative counts. Each icon that is added opens the listing when tapped.
        fun icon(drawable: Int, count: Int, cdRes: Int) {
            if (count <= 0) return
            val ctx = row.context
            val iv = LayoutInflater.from(ctx)
                .inflate(R.layout.item_media_icon, row, false) as ImageView
            iv.setImageResource(drawable)
            iv.contentDescription = ctx.getString(cdRes)
            iv.setOnClickListener { onClick() }
            row.addView(iv)
        }
        // The calls below add icons in a fixed order: photos, plans, 3D, staging, videos, map.
        icon(R.drawable.ic_gallery,    counts.photo,   R.string.detail_photos)
        icon(R.drawable.ic_plan,       counts.plan,    R.string.detail_plans)
        icon(R.drawable.ic_3d,         counts.threeD,  R.string.detail_3d)
        icon(R.drawable.ic_lamp,       counts.staging, R.string.detail_staging)
        icon(R.drawable.ic_video,      counts.video,   R.string.detail_videos)
        icon(R.drawable.ic_pin_small,  counts.map,     R.string.detail_map)
    }
}
