/*
 * Suspend helpers that run one Repo or MediaPicker call for a given screen and apply its Result
 * there: on success they navigate, reload or confirm with a toast, and on failure they mostly show
 * a toast. They touch views after the call, so they belong in a main-thread coroutine such as the
 * activity's lifecycleScope. Where the caller disabled a button, only the failure branch enables
 * it again; success finishes the activity instead.
 */
package app.tasks

import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import android.widget.Toast
import app.media.MediaPicker
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.CreateListingRequest
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.Media
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.agency.AgencyActivity
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity
import com.elnotro.imobiliaria.ui.contact.ContactActivity
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.myads.EditListingActivity
import com.elnotro.imobiliaria.ui.publish.PublishStep2Activity
import com.elnotro.imobiliaria.ui.publish.PublishStep3Activity

/**
 * The favourite is added first when the box is checked; its result is ignored and the chat starts
 * either way. On success the chat opens with the new chat id and finish() drops the contact form
 * from the back stack.
 */
suspend fun startChatFromContact(activity: ContactActivity, listing: Listing, message: String) {
        if (activity.binding.cbFavorite.isChecked)
            Repo.favorite(listing.id, true)
        Repo.startChat(listing.id, message)
            .onSuccess {
                activity.startActivity(
                    ChatDetailActivity.intent(activity, it.id, listing.advertiser?.name, listing.title)
                )
                activity.finish()
            }
            .onFailure {
                activity.binding.btSend.isEnabled = true
                Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
    }

suspend fun reportListing(listing: Listing, reason: String, activity: DetailActivity) {
        // fold turns the Result into one string resource: report_sent on success, generic_error on
        // any failure.
        val message = Repo.reportListing(listing.id, reason).fold({ R.string.report_sent }, { R.string.generic_error })
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

/**
 * Listing actions of the owner screens.
 */

suspend fun deleteMediaFromListing(activity: EditListingActivity, listing: Listing, media: Media) {
    // A reload on success makes the gallery show the server's state; on failure the media stays
    // listed.
    Repo.deleteMedia(listing.id, media.id).onSuccess {
        activity.reload()
    }.onFailure {
        Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
    }
}

suspend fun setListingStatus(activity: EditListingActivity, listing: Listing, status: String) {
    Repo.setListingStatus(listing.id, status)
        .onSuccess {
            Toast.makeText(activity, R.string.edit_status_saved, Toast.LENGTH_SHORT).show()
            activity.reload()
        }
        .onFailure {
            Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
        }
}

suspend fun uploadListingMedia(activity: EditListingActivity, listing: Listing, uri: Uri) {
    // The toast shows the exception's own message, or generic_error when it has none.
    MediaPicker.uploadMedia(activity, listing.id, uri).onSuccess {
        activity.reload()
    }.onFailure {
        Toast.makeText(activity, it.message ?: activity.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
    }
}

suspend fun publishListing(activity: PublishStep2Activity, price: Int?) {
    // Step 1's extras fill the request. Missing ones fall back to "buy", "apartment", blank
    // strings or fixed coordinates. areaUseful is null unless the field parses as an integer: "85"
    // gives 85, "85.5" and "" give null.
    val request = CreateListingRequest(
        operation = activity.intent.getStringExtra("operation") ?: "buy",
        typology = activity.intent.getStringExtra("typology") ?: "apartment",
        address = activity.intent.getStringExtra("address").orEmpty(),
        locationName = activity.intent.getStringExtra("location").orEmpty(),
        city = activity.intent.getStringExtra("city").orEmpty(),
        lat = activity.intent.getDoubleExtra("lat", 38.7578),
        lng = activity.intent.getDoubleExtra("lng", -9.2346),
        areaBuilt = activity.areaM2,
        areaUseful = activity.binding.etUseful.text.toString().toIntOrNull(),
        rooms = activity.bedrooms,
        bathrooms = activity.bathrooms,
        price = price,
        description = activity.binding.etDescription.text?.toString()?.trim().orEmpty(),
        hasElevator = activity.binding.cbElevator.isChecked,
        hasGarage = activity.binding.cbGarage.isChecked,
        hasPool = activity.binding.cbPool.isChecked,
        hasGarden = activity.binding.cbGarden.isChecked,
        contactEmail = activity.intent.getStringExtra("email").orEmpty(),
        contactPhone = activity.intent.getStringExtra("phone").orEmpty()
    )
    // Success opens step 3 with the new listing's id under "listing_id", which that screen needs
    // to attach media.
    Repo.createListing(request)
        .onSuccess {
            activity.startActivity(
                Intent(activity, PublishStep3Activity::class.java)
                    .putExtra("listing_id", it.id)
            )
            activity.finish()
        }
        .onFailure {
            activity.binding.btPublish.isEnabled = true
            Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
        }
}

suspend fun deleteMediaFromPublish(activity: PublishStep3Activity, listingId: String, media: Media) {
    // Unlike the edit screen, a failed delete here shows nothing and leaves the list as it was.
    Repo.deleteMedia(listingId, media.id).onSuccess {
        activity.reload()
    }
}

suspend fun uploadPublishMedia(activity: PublishStep3Activity, listingId: String, uri: Uri) {
    MediaPicker.uploadMedia(activity, listingId, uri).onSuccess {
        activity.reload()
    }.onFailure {
        Toast.makeText(
            activity,
            it.message ?: activity.getString(R.string.generic_error),
            Toast.LENGTH_SHORT
        ).show()
    }
}

suspend fun sendInvite(activity: AgencyActivity, email: String, role: String) {
    // Failures go through activity.errorMessage, so that screen decides the text. Success reloads
    // so the pending invite appears.
    Repo.createInvite(email, role)
        .onSuccess {
            Toast.makeText(activity, "Convite enviado para $email.", Toast.LENGTH_LONG).show()
            activity.reload()
        }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}

suspend fun acceptInvite(activity: AgencyActivity, code: String, portfolio: CheckBox) {
    // The success toast names the agency from the returned object, then reload shows the new
    // membership.
    Repo.acceptInvite(code, portfolio.isChecked)
        .onSuccess {
            Toast.makeText(activity, "Já fazes parte de ${it.name}.", Toast.LENGTH_LONG).show()
            activity.reload()
        }
        .onFailure { Toast.makeText(activity, activity.errorMessage(it), Toast.LENGTH_LONG).show() }
}
