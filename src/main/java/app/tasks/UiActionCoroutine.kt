/*
 * Suspend handlers that each take a screen, call a Repo or MediaPicker operation that returns a
 * Result, and on success write the data into that screen's fields and binding views; most of them
 * show a Toast on failure. They change state owned by the activity they receive (listing,
 * isFavorite, csvBytes, adapters), so they must run on the main thread. Only importPreview
 * switches dispatcher, and only to read the file. The favourite toggles send the inverse of the
 * current flag and then adopt the flag the server returns, rather than flipping it locally. Agency
 * import takes two steps: importPreview caches the file bytes on the activity and offers a commit
 * button, and importCommit clears that cache once the server accepts.
 */
package app.tasks

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chat.ChatAdapter
import app.media.MediaPicker
import coil.load
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.ListingCard
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.agency.AgencyActivity
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity
import com.elnotro.imobiliaria.ui.common.ImagePagerAdapter
import com.elnotro.imobiliaria.ui.common.PhotoStrip
import com.elnotro.imobiliaria.ui.contact.ContactActivity
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.detail.DetailActivity.SimilarAdapter
import com.elnotro.imobiliaria.ui.gallery.GalleryActivity
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import com.elnotro.imobiliaria.ui.myads.EditListingActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import com.elnotro.imobiliaria.util.Format
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Suspend handlers launched by the UI screens.
 */

suspend fun loadGallery(activity: GalleryActivity, listingId: String) {
    // Failure is ignored here, so the activity keeps whatever listing and favourite state it
    // already had.
    Repo.detail(listingId).onSuccess { listing ->
        activity.listing = listing
        activity.isFavorite = listing.isFavorite
        activity.refreshFavoriteState()
        activity.binding.tvTitle.text = listing.title
        activity.binding.tvPrice.text = Format.priceWithSymbol(listing.price)
        // Photos are preferred, but ifEmpty falls back to the full media list when none are
        // photos: media [video, plan] shows both URLs, while [photo, video] shows only the photo.
        // Null media gives an empty list.
        val photos = listing.media?.filter { it.type == "photo" }?.ifEmpty { listing.media } ?: emptyList()
        val items = ArrayList(photos.map { it.url })
        activity.binding.recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        activity.binding.recycler.adapter = ChatAdapter(items)
    }
}


suspend fun toggleGalleryFavorite(activity: GalleryActivity, listing: Listing) {
    // The request asks for the opposite of the activity's current flag. On failure the function
    // returns silently, leaving isFavorite and the UI untouched.
    val resp = Repo.favorite(listing.id, !activity.isFavorite).getOrElse {
        return
    }
    // The flag returned by the server is stored, not the requested one, so the UI follows what the
    // server actually recorded.
    activity.isFavorite = resp.isFavorite
    activity.refreshFavoriteState()
}


/**
 * Sends to the activity's current chatId. If the failure has no message, the generic error string
 * is shown instead.
 */
suspend fun sendChatAttachment(activity: ChatDetailActivity, uri: Uri) {
    MediaPicker.sendAttachment(activity, activity.chatId, uri)
        .onSuccess {
            activity.onMessageSent()
        }.onFailure {
            Toast.makeText(
                activity,
                it.message ?: activity.getString(R.string.generic_error),
                Toast.LENGTH_SHORT,
            ).show()
        }
}


/**
 * Only success is handled; a failed lookup leaves the screen as it was.
 */
suspend fun loadContact(activity: ContactActivity, id: String) {
    Repo.detail(id)
        .onSuccess { listing ->
            activity.listing = listing
            val adv = listing.advertiser
            // The placeholder name covers both a missing advertiser and a missing name.
            activity.binding.tvName.text = adv?.name ?: "Anunciante"
            activity.binding.tvListing.text = listing.title
            val logo = adv?.logoUrl
            activity.binding.ivLogo.load(logo) { crossfade(true) }
        }
}


/**
 * Two requests run one after the other: the detail, then similar listings. The similar request
 * runs whether or not the detail succeeded.
 */
suspend fun loadDetail(activity: DetailActivity, id: String) {
    Repo.detail(id)
        .onSuccess { listing ->
            activity.listing = listing
            activity.isFavorite = listing.isFavorite
            // Media is ordered by its order field, and photos are used when any exist. Example:
            // [video order 0, photo order 2, photo order 1] becomes two URLs in the order photo 1,
            // photo 2.
            val sorted = listing.media.orEmpty().sortedBy { it.order }
            val photos = sorted.filter { it.type == "photo" }
            val urls = (if (photos.isNotEmpty()) photos else sorted).map { it.url }
            // Tapping any page opens the gallery screen.
            activity.binding.pager.adapter = ImagePagerAdapter(urls) {
                activity.openGallery()
            }
            // maxOf keeps the first counter at "1/1" instead of "1/0" when there is no media.
            activity.binding.tvCounter.text = "1/${maxOf(1, urls.size)}"
            activity.binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The position is zero-based, so adding one gives the human count: position 2
                    // of 5 shows "3/5".
                    activity.binding.tvCounter.text = "${position + 1}/${urls.size}"
                }
            })
            activity.binding.tvTitle.text = listing.title
            activity.binding.tvSubtitle.text = listing.locationName
            activity.binding.tvPrice.text = Format.priceWithSymbol(listing.price)
            activity.binding.tvFeatures.text = buildString {
                append("${listing.areaBuilt} m²")
                // Zero or negative rooms show as "T0"; 3 rooms show as "T3".
                append("   ${if (listing.rooms <= 0) "T0" else "T${listing.rooms}"}")
                listing.floor?.let { append("   $it") }
            }
            // First tag that is not one of the "Top" badges.
            listing.tags?.firstOrNull { it != "Top" && it != "Top+" }?.let { tag ->
                activity.binding.tvTag.text = tag
                // The tag view is only made visible here. When no qualifying tag exists, its
                // visibility stays as it already was.
                activity.binding.tvTag.visibility = View.VISIBLE
            }
            activity.binding.tvToolbarTitle.text = listing.title
            activity.binding.tvToolbarPrice.text = Format.priceWithSymbol(listing.price)
            // The badge shows only for isTop listings, and its text is "Top+" for new
            // construction, otherwise "Top".
            activity.binding.tvTopTag.visibility = if (listing.isTop) View.VISIBLE else View.GONE
            activity.binding.tvTopTag.text = if (!listing.isNewConstruction) "Top" else "Top+"
            activity.binding.tvDescription.text = listing.description
            val lines = ArrayList<String>()
            // Useful area is truncated, not rounded: 84.9 becomes ", 84 m² úteis". A null value
            // adds nothing to the line.
            val useful = listing.areaUseful?.let { ", ${it.toInt()} m² úteis" } ?: ""
            lines.add("· ${listing.areaBuilt} m² construídos$useful")
            lines.add("· ${if (listing.rooms > 0) "T${listing.rooms}" else "T0"}")
            lines.add("· ${listing.bathrooms} casas de banho")
            listing.floor?.let { lines.add("· $it") }
            if (listing.hasGarage) lines.add("· Lugar de garagem incluído no preço")
            if (listing.hasElevator) lines.add("· Com elevador")
            if (listing.hasPool) lines.add("· Piscina")
            if (listing.hasGarden) lines.add("· Jardim")
            // Free-form features come after the fixed lines, in the order received.
            listing.features?.forEach { lines.add("· $it") }
            listing.energyCertificate?.let { lines.add("· Certificado energético: $it") }
            activity.binding.tvFeatureList.text = lines.joinToString("\n")
            activity.binding.tvPriceValue.text =
                activity.getString(R.string.detail_price_value, Format.priceWithSymbol(listing.price))
            // Without a price per m² the field is cleared to an empty string, not left stale.
            activity.binding.tvPriceM2.text = listing.pricePerM2?.let {
                activity.getString(
                    R.string.detail_price_m2,
                    Format.perM2(it),
                )
            }.orEmpty()
            // Simulação indicativa: entrada de 30% do preço.
            activity.binding.tvMortgagePrice.text = Format.priceWithSymbol(listing.price)
            // The 30% share is a Double truncated by toInt: a price of 199999 gives 59999.7, shown
            // as 59999.
            activity.binding.tvDownValue.text = Format.priceWithSymbol((listing.price * 0.3).toInt())
            listing.advertiser?.let { adv ->
                activity.binding.tvAdvertiser.text = adv.name
                activity.binding.tvAdvertiserType.text =
                    if (adv.type == "agency") "Agência" else "Particular"
                activity.binding.ivAdvertiser.load(adv.logoUrl) { crossfade(true) }
            }
            // The static map is centred on the listing and has one marker at the same coordinates.
            val mapUrl = ApiConfig.baseUrl + "geo/staticmap?lat=${listing.lat}" +
                "&lng=${listing.lng}&zoom=15&w=720&h=360" +
                "&markers=${listing.lat},${listing.lng}"
            activity.binding.ivMap.load(mapUrl) { crossfade(true) }
            activity.binding.btShare.setOnClickListener { activity.onShareClick(listing) }
            val allMedia = listing.media.orEmpty()
            // Clearing the row first keeps a repeated load from stacking duplicate icons.
            activity.binding.mediaRow.removeAllViews()
            // Each key holds (icon, count, label), and only the keys are read. mapOf keeps
            // insertion order, so the icons appear in the order listed.
            val icons = mapOf(
                Triple(R.drawable.ic_gallery, allMedia.count { it.type == "photo" }, R.string.detail_photos) to true,
                Triple(R.drawable.ic_plan, allMedia.count { it.type == "plan" }, R.string.detail_plans) to true,
                Triple(R.drawable.ic_3d, allMedia.count { it.type == "3d" }, R.string.detail_3d) to true,
                Triple(R.drawable.ic_lamp, allMedia.count { it.type == "staging" }, R.string.detail_staging) to true,
                Triple(R.drawable.ic_video, allMedia.count { it.type == "video" }, R.string.detail_videos) to true,
                Triple(R.drawable.ic_pin_small, allMedia.count { it.type == "map" }, R.string.detail_map) to true,
            )
            for ((icon, count, label) in icons.keys) {
                // Media types with no items get no icon; a listing with 4 photos and 0 videos
                // shows only the gallery icon.
                if (count > 0) {
                    val view = LayoutInflater.from(activity)
                        .inflate(R.layout.item_media_icon, activity.binding.mediaRow, false) as ImageView
                    view.setImageResource(icon)
                    view.contentDescription = activity.getString(label)
                    view.setOnClickListener { activity.openGallery() }
                    activity.binding.mediaRow.addView(view)
                }
            }
            // Called after isFavorite was set above, so the favourite control matches the loaded
            // listing.
            activity.refreshFavoriteState()
        }
        .onFailure { Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show() }
    // A failure loading similar listings is ignored.
    Repo.similar(id)
        .onSuccess { res ->
            activity.binding.rvSimilar.layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // Null items become an empty list, so the adapter always receives a list.
            activity.binding.rvSimilar.adapter = SimilarAdapter(activity, res.items.orEmpty())
        }
}


/**
 * Same inverse-then-adopt logic as the gallery toggle, but this version reports failure with a
 * Toast.
 */
suspend fun toggleDetailFavorite(activity: DetailActivity, listing: Listing) {
    Repo.favorite(listing.id, !activity.isFavorite)
        .onSuccess {
            activity.isFavorite = it.isFavorite
            activity.refreshFavoriteState()
        }
        .onFailure { Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show() }
}

suspend fun archiveListing(activity: EditListingActivity, listing: Listing) {
    Repo.archiveListing(listing.id)
        .onSuccess {
            Toast.makeText(activity, R.string.edit_archived, Toast.LENGTH_SHORT).show()
            // On success the screen closes after the confirmation Toast.
            activity.finish()
        }
        .onFailure { Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show() }
}

/**
 * Loads the listing into the edit form and sets which status actions are visible.
 */
suspend fun bindEditListing(activity: EditListingActivity, id: String) {
    Repo.detail(id)
        .onSuccess { listing ->
            activity.listing = listing
            // Counters are copied onto the activity first, because refreshCounts below displays
            // those fields.
            activity.rooms = listing.rooms
            activity.bathrooms = listing.bathrooms
            val b = activity.binding
            // A zero or negative price leaves the field empty rather than showing "0"; area
            // follows the same rule.
            b.etPrice.setText(if (listing.price > 0) listing.price.toString() else "")
            b.etDescription.setText(listing.description)
            b.etArea.setText(if (listing.areaBuilt > 0) listing.areaBuilt.toString() else "")
            b.cbElevator.isChecked = listing.hasElevator
            b.cbGarage.isChecked = listing.hasGarage
            b.cbPool.isChecked = listing.hasPool
            b.cbGarden.isChecked = listing.hasGarden
            activity.refreshCounts()
            val photos = listing.media.orEmpty().filter { it.type == "photo" }
            // onRemove hands back the tapped photo, whose media id is what the delete needs.
            PhotoStrip.render(
                b.photoRow,
                photos,
                onRemove = { activity.deleteMedia(listing, it) },
                onAdd = { activity.pickPhoto() },
            )
            // Rascunhos e rejeitados podem ser submetidos.
            val canSubmit = listing.status in listOf("draft", "rejected")
            // Submission is offered only for draft or rejected listings.
            b.btSubmit.visibility = if (canSubmit) View.VISIBLE else View.GONE
            // Archiving is hidden once the listing is archived.
            b.btArchive.visibility = if (listing.status == "archived") View.GONE else View.VISIBLE
            // Motivo da rejeição, quando existe.
            val reason = listing.rejectionReason
            b.tvRejection.text = reason?.let { activity.getString(R.string.edit_rejected_reason, it) }
            // The rejection line is shown only when a reason exists.
            b.tvRejection.visibility = if (reason == null) View.GONE else View.VISIBLE
            // Estados intermédios (publicado / reservado / vendido / arrendado).
            val reserved = listing.status == "reserved"
            val isRental = listing.operation == "rent"
            b.btReserve.setText(
                if (reserved) R.string.edit_unreserve else R.string.edit_reserve,
            )
            // Reserve/unreserve is offered only for published or reserved listings, and the click
            // passes the current reserved state.
            b.btReserve.visibility =
                if (reserved || listing.status == "published") View.VISIBLE
                else View.GONE
            b.btReserve.setOnClickListener { activity.onReserveClick(reserved) }
            b.btSold.setText(
                if (isRental) R.string.edit_mark_rented else R.string.edit_mark_sold,
            )
            // Mark sold/rented is offered only while the listing is reserved, so it has to be
            // reserved first. The label depends on whether the operation is "rent".
            b.btSold.visibility = if (reserved) View.VISIBLE else View.GONE
            b.btSold.setOnClickListener { activity.onSoldClick(isRental) }
            // All edit actions are hidden for listings that are sold or rented.
            b.editActions.visibility =
                if (listing.status in listOf("sold", "rented")) View.GONE
                else View.VISIBLE
        }
        .onFailure { Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show() }
}

suspend fun searchPlaces(activity: LocationPickerActivity, query: String) {
    // Debounce before querying.
    delay(320)
    activity.binding.progress.visibility = View.VISIBLE
    activity.binding.emptyView.visibility = View.GONE
    Repo.places(query)
        .onSuccess {
            val items = it.items.orEmpty()
            activity.adapter.setItems(items)
            activity.binding.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        }
        .onFailure {
            // A failed search clears stale results and shows the empty view.
            activity.adapter.setItems(emptyList())
            activity.binding.emptyView.visibility = View.VISIBLE
        }
    // Runs after either outcome, so the spinner never stays visible.
    activity.binding.progress.visibility = View.GONE
}

suspend fun toggleResultsFavorite(activity: ResultsActivity, card: ListingCard) {
    // The new flag is the inverse of the card's own flag, not any activity state. Failure is
    // silent.
    Repo.favorite(card.id, !card.isFavorite)
        .onSuccess { activity.listAdapter.updateFavorite(card.id, it.isFavorite) }
}

suspend fun importCommit(activity: AgencyActivity, bytes: ByteArray) {
    // The same csvPart conversion used for the preview builds the upload part from the cached
    // bytes.
    val csv = activity.csvPart(bytes)
    Repo.importCommit(csv)
        .onSuccess { report ->
            activity.csvBytes = null
            activity.content.removeAllViews()
            activity.content.addView(activity.makeTextView("Importação concluída", 17f, 8))
            activity.content.addView(
                activity.makeTextView(
                    "${report.created} criado(s) · ${report.skipped} já existiam · " +
                        "${report.failed} com erros. Os anúncios ficaram em rascunho: " +
                        "revê-os em «Área do proprietário» e submete-os.",
                    0f,
                    14,
                ),
            )
        }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}

suspend fun importPreview(activity: AgencyActivity, uri: Uri) {
    // The file is read on the IO dispatcher. A null stream yields null bytes.
    val bytes = withContext(Dispatchers.IO) {
        activity.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }
    // Unreadable or empty files stop here, before anything is cached or sent.
    if (bytes == null || bytes.isEmpty()) {
        Toast.makeText(activity, "Não foi possível ler o ficheiro.", Toast.LENGTH_LONG).show()
        return
    }
    // The bytes are cached before the preview request so that a later commit can reuse them.
    activity.csvBytes = bytes
    val csv = activity.csvPart(bytes)
    Repo.importPreview(csv)
        .onSuccess { report ->
            activity.content.removeAllViews()
            activity.content.addView(activity.makeTextView("Resultado da análise", 17f, 8))
            activity.content.addView(
                activity.makeTextView(
                    "${report.validRows} linha(s) válida(s) · ${report.invalidRows} com erros · " +
                        "${report.totalRows} no total",
                    0f,
                    14,
                ),
            )
            // Apenas as linhas problemáticas são detalhadas (amostragem em ecrã).
            for (row in report.rows.orEmpty().filter { !it.ok }.take(8)) {
                activity.content.addView(
                    activity.makeTextView(
                        "Linha ${row.line}: ${row.errors.orEmpty().joinToString("; ")}",
                        13f,
                        4,
                    ),
                )
            }
            // The import button appears only when at least one row is valid.
            if (report.validRows > 0) {
                activity.content.addView(
                    activity.makeButton("Importar ${report.validRows} anúncio(s)") {
                        activity.commit()
                    },
                )
            }
            activity.content.addView(
                activity.makeButton("Escolher outro ficheiro") { activity.pickFile() },
            )
        }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}

suspend fun revokeInvite(activity: AgencyActivity, id: String) {
    Repo.revokeInvite(id)
        .onSuccess { activity.reload() }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}
