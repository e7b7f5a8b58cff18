package app.listing2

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
    private val typeId: Int?,
    private val listing: Listing,
    private val submitAfterSave: Boolean,
) {
    /**
     * Every failure path re-enables the save button so the user can retry. Success paths close the
     * activity instead.
     */
    suspend fun execute(): Unit {
        val binding = activity.binding
        val payload =
            UpdateListingRequest(
                title = binding.titleInput.text?.toString()?.trim(),
                price = price,
                categoryId = activity.categoryId,
                subcategoryId = activity.subcategoryId,
                typeId = typeId,
                furnished = binding.furnishedCheck.isChecked,
                acceptsPets = binding.petsCheck.isChecked,
                hasGarage = binding.garageCheck.isChecked,
                hasPool = binding.poolCheck.isChecked,
            )
        Repo.updateListing(listing.id, payload)
            .onFailure {
                binding.saveButton.isEnabled = true
                Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
            .onSuccess { updated ->
                if (!submitAfterSave) {
                    binding.saveButton.isEnabled = true
                    val msg =
                        if (updated.status == "pending_review" && listing.status != "pending_review") {
                            R.string.edit_saved_review
                        } else {
                            R.string.edit_saved
                        }
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                    activity.finishWithResult()
                    // This returns from execute itself, through the inline onSuccess, so the
                    // submit step is skipped.
                    return
                }
                // Submit runs only after a successful update, so a failed save never submits.
                Repo.submitListing(listing.id)
                    .onSuccess {
                        Toast.makeText(activity, R.string.edit_submit_ok, Toast.LENGTH_LONG).show()
                        activity.finish()
                    }
                    .onFailure {
                        binding.saveButton.isEnabled = true
                        Toast.makeText(
                            activity,
                            if (it.isForbidden()) R.string.publish_verify_required else R.string.generic_error,
                            Toast.LENGTH_LONG,
                        ).show()
                    }
            }
    }
}
