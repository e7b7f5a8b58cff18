package app.tasks

import android.view.View
import android.widget.Toast
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.common.PhotoStrip
import com.elnotro.imobiliaria.ui.myads.EditListingActivity

/**
 * Suspend handlers launched by the UI screens.
 */

suspend fun archiveListing(activity: EditListingActivity, listing: Listing) {
    Repo.archiveListing(listing.id)
        .onSuccess {
            Toast.makeText(activity, R.string.edit_archived, Toast.LENGTH_SHORT).show()
            // The editor closes only after the archive succeeds.
            activity.finish()
        }
        .onFailure { Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show() }
}


suspend fun bindEditListing(activity: EditListingActivity, id: String) {
    Repo.detail(id)
        .onSuccess { listing ->
            activity.listing = listing
            activity.rooms = listing.rooms
            activity.bathrooms = listing.bathrooms
            val b = activity.binding
            // A price of zero or below leaves the field empty instead of showing "0".
            b.etPrice.setText(if (listing.price > 0) listing.price.toString() else "")
            b.etDescription.setText(listing.description)
            // A built area of zero or below likewise leaves the field empty.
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
            val editable = listing.status in listOf("draft", "rejected")
            b.btSubmit.visibility = if (editable) View.VISIBLE else View.GONE
            // Archived listings cannot be archived again.
            b.btArchive.visibility = if (listing.status == "archived") View.GONE else View.VISIBLE
            // Motivo da rejeição, quando existe.
            val reason = listing.rejectionReason
            // Null when there is no rejection reason. The text view is then hidden just below.
            b.tvRejection.text = reason?.let { activity.getString(R.string.edit_rejected_reason, it) }
            b.tvRejection.visibility = if (reason == null) View.GONE else View.VISIBLE
            // Estados intermédios (publicado / reservado / vendido / arrendado).
            val reserved = listing.status == "reserved"
            val isRental = listing.operation == "rent"
            b.btReserve.setText(
                if (reserved) R.string.edit_unreserve else R.string.edit_reserve,
            )
            // The reserve toggle is shown only for published or reserved listings. Its label flips
            // between reserve and unreserve.
            b.btReserve.visibility =
                if (reserved || listing.status == "published") View.VISIBLE
                else View.GONE
            // The click handler captures the reserved flag from bind time. After a status change,
            // this binding must run again for the handler and label to match.
            b.btReserve.setOnClickListener { activity.onReserveClick(reserved) }
            b.btSold.setText(
                if (isRental) R.string.edit_mark_rented else R.string.edit_mark_sold,
            )
            // Marking as sold or rented is offered only from the reserved state. Rentals get the
            // "rented" label.
            b.btSold.visibility = if (reserved) View.VISIBLE else View.GONE
            b.btSold.setOnClickListener { activity.onSoldClick(isRental) }
            // Sold and rented listings hide all edit actions.
            b.editActions.visibility =
                if (listing.status in listOf("sold", "rented")) View.GONE
                else View.VISIBLE
        }
        .onFailure { Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show() }
}
