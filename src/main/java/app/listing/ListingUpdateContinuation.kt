/*
 * Saves the changes from the listing edit screen and reports the outcome with toasts. It builds an
 * UpdateListingRequest from the screen's inputs, the price passed in and the activity's room and
 * bathroom counts, then calls Repo.updateListing. When submitAfterSave is set, a successful update
 * is followed by Repo.submitListing, and that call's outcome alone decides the message and whether
 * the screen closes. On any failure the save button is set enabled and the screen stays open.
 */
package app.listing

import android.widget.Toast
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.data.UpdateListingRequest
import com.elnotro.imobiliaria.data.isForbidden
import com.elnotro.imobiliaria.ui.myads.EditListingActivity

/**
 * Saves the edits made in [EditListingActivity] to [listing] and, when
 * [submitAfterSave] is set, submits the listing afterwards.
 */
class ListingUpdateContinuation(
    private val price: Int?,
    private val activity: EditListingActivity,
    private val listing: Listing,
    private val submitAfterSave: Boolean,
) {
    suspend fun execute(): Unit {
        val binding = activity.binding
        // A null text gives a null description and a blank one gives an empty string. An area that
        // is not a whole number, such as "85.5" or "", becomes null instead of throwing.
        val payload =
            UpdateListingRequest(
                description = binding.etDescription.text?.toString()?.trim(),
                price = price,
                rooms = activity.rooms,
                bathrooms = activity.bathrooms,
                areaBuilt = binding.etArea.text?.toString()?.toIntOrNull(),
                hasElevator = binding.cbElevator.isChecked,
                hasGarage = binding.cbGarage.isChecked,
                hasPool = binding.cbPool.isChecked,
                hasGarden = binding.cbGarden.isChecked,
            )
        Repo.updateListing(listing.id, payload)
            .onFailure {
                binding.btSave.isEnabled = true
                Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
            .onSuccess { updated ->
                if (!submitAfterSave) {
                    binding.btSave.isEnabled = true
                    val msg =
                        if (updated.status == "pending_review" && listing.status != "pending_review") {
                            R.string.edit_saved_review
                        } else {
                            R.string.edit_saved
                        }
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                    activity.finishWithResult()
                    // This return leaves execute from inside the inline onSuccess lambda, so the
                    // submit call below runs only when submitAfterSave is true.
                    return
                }
                // The submit is reached only after a successful update and uses the id of the
                // listing passed in.
                Repo.submitListing(listing.id)
                    .onSuccess {
                        Toast.makeText(activity, R.string.edit_submit_ok, Toast.LENGTH_LONG).show()
                        activity.finish()
                    }
                    .onFailure {
                        // A forbidden failure shows the verification-required message; every other
                        // failure shows the generic error.
                        binding.btSave.isEnabled = true
                        Toast.makeText(
                            activity,
                            if (it.isForbidden()) R.string.publish_verify_required else R.string.generic_error,
                            Toast.LENGTH_LONG,
                        ).show()
                    }
            }
    }
}
