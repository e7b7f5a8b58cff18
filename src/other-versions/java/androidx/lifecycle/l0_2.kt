package androidx.lifecycle

import android.content.Context
import android.net.Uri
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.CreateListingRequest
import com.elnotro.imobiliaria.data.HomeResponse
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.ListingCard
import com.elnotro.imobiliaria.data.Media
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.agency.AgencyActivity
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity
import com.elnotro.imobiliaria.ui.contact.ContactActivity
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.myads.EditListingActivity
import com.elnotro.imobiliaria.ui.publish.PublishStep2Activity
import com.elnotro.imobiliaria.ui.publish.PublishStep3Activity
import favorites.FavoritesFragment
import app.home.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.MediaPicker

// Runs the block on the immediate main dispatcher, keeping the calling scope.
private suspend fun CoroutineScope.runOnMain(lifecycle: o_2, block: suspend CoroutineScope.() -> Unit) {
        // The receiver is captured so the block runs against the calling scope, not the scope
        // withContext creates.
        val outerScope = this
        // Main.immediate skips a redispatch when the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            outerScope.block()
        }
    }

private suspend fun startChatFromContact(contact: ContactActivity, listing: Listing, message: String) {
        // Favoriting runs before the chat request, and its result never stops the chat from
        // starting.
        if (contact.binding.favoriteCheck.isChecked)
            Repo.favorite(listing.id, true)
        Repo.startChat(listing.id, message)
            .onSuccess {
                contact.startActivity(
                    ChatDetailActivity.newIntent(contact, it.id, listing.advertiser?.name, listing.title)
                )
                // Finishing the contact screen keeps Back from returning to an already-sent form.
                contact.finish()
            }
            .onFailure {
                // Re-enables sending so the user can retry after a failure.
                contact.binding.sendButton.isEnabled = true
                Toast.makeText(contact, R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
    }

private suspend fun reportListing(listing: Listing, reason: String, activity: DetailActivity) {
        // Both outcomes map to a message resource, so the user always gets a toast.
        val message = Repo.reportListing(listing.id, reason).fold({ R.string.report_sent }, { R.string.generic_error })
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

private suspend fun saveNote(card: ListingCard, input: EditText, fragment: FavoritesFragment) {
        Repo.setNote(card.id, input.text.toString())
            .onSuccess {
                Toast.makeText(fragment.requireContext(), R.string.note_saved, Toast.LENGTH_SHORT).show()
                fragment.reload()
            }
            .onFailure {
                Toast.makeText(fragment.requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
    }

private suspend fun loadHome(fragment: HomeFragment, cache: Gson) {
        Repo.home().onSuccess { response ->
            val json = cache.toJson(response)
            fragment.requireContext().getSharedPreferences("elnotro_cache", Context.MODE_PRIVATE)
                .edit().putString("home_json", json).apply()
            HomeFragment.applyHomeResponse(fragment, response)
        }.onFailure {
            // Offline fallback: reuse the last home response cached on success; if none was
            // cached, show an empty saved-search list and a retry prompt.
            val raw = fragment.requireContext().getSharedPreferences("elnotro_cache", Context.MODE_PRIVATE)
                .getString("home_json", null)
            if (raw == null) {
                fragment.showSavedSearches(emptyList())
                val binding = fragment.binding!!
                // The snackbar stays until dismissed or retried, because nothing can be shown
                // without data.
                Snackbar.make(binding.root, R.string.state_offline_text, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.state_retry) { fragment.reload() }
                    .show()
            } else {
                // Unreadable or incompatible cached JSON becomes null here instead of throwing;
                // the offline toast below is still shown.
                val response = runCatching { cache.fromJson(raw, HomeResponse::class.java) }.getOrNull()
                if (response != null) HomeFragment.applyHomeResponse(fragment, response)
                Toast.makeText(fragment.requireContext(), R.string.offline_cached, Toast.LENGTH_SHORT).show()
            }
        }
    }

private suspend fun deleteMediaFromListing(activity: EditListingActivity, listing: Listing, media: Media) {
        Repo.deleteMedia(listing.id, media.id).onSuccess {
            activity.reload()
        }.onFailure {
            Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
        }
    }

private suspend fun setListingStatus(activity: EditListingActivity, listing: Listing, status: String) {
        Repo.setListingStatus(listing.id, status)
            .onSuccess {
                Toast.makeText(activity, R.string.edit_status_saved, Toast.LENGTH_SHORT).show()
                activity.reload()
            }
            .onFailure {
                Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
    }

private suspend fun uploadListingMedia(activity: EditListingActivity, listing: Listing, uri: Uri) {
        MediaPicker.upload(activity, listing.id, uri).onSuccess {
            activity.reload()
        }.onFailure {
            // The upload's own error message is preferred; the generic text is used only when it
            // is null.
            Toast.makeText(activity, it.message ?: activity.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
        }
    }

private suspend fun publishListing(activity: PublishStep2Activity, minPrice: Int?, maxPrice: Int?) {
        // Missing operation and typology default to "buy" and "apartment", missing text extras to
        // "", and missing coordinates to fixed defaults. The description is trimmed, and a null
        // one becomes "".
        val request = CreateListingRequest(
            operation = activity.intent.getStringExtra("operation") ?: "buy",
            typology = activity.intent.getStringExtra("typology") ?: "apartment",
            address = activity.intent.getStringExtra("address").orEmpty(),
            location = activity.intent.getStringExtra("location").orEmpty(),
            city = activity.intent.getStringExtra("city").orEmpty(),
            lat = activity.intent.getDoubleExtra("lat", 38.7578),
            lng = activity.intent.getDoubleExtra("lng", -9.2346),
            minPrice = minPrice,
            areaM2 = activity.areaM2,
            bedrooms = activity.bedrooms,
            price = maxPrice,
            description = activity.binding.descriptionInput.text?.toString()?.trim().orEmpty(),
            email = activity.intent.getStringExtra("email").orEmpty(),
            phone = activity.intent.getStringExtra("phone").orEmpty()
        )
        Repo.createListing(request)
            .onSuccess {
                activity.startActivity(
                    android.content.Intent(activity, PublishStep3Activity::class.java)
                        .putExtra("listing_id", it.id)
                )
                // Step 2 is finished so Back from step 3 doesn't lead to creating the listing
                // again.
                activity.finish()
            }
            .onFailure {
                // Re-enables publishing so the user can retry after a failure.
                activity.binding.publishButton.isEnabled = true
                Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
    }

private suspend fun deleteMediaFromPublish(activity: PublishStep3Activity, listingId: String, media: Media) {
        Repo.deleteMedia(listingId, media.id).onSuccess {
            activity.reload()
        }
    }

private suspend fun uploadPublishMedia(activity: PublishStep3Activity, listingId: String, uri: Uri) {
        MediaPicker.upload(activity, listingId, uri).onSuccess {
            activity.reload()
        }.onFailure {
            android.widget.Toast.makeText(
                activity,
                it.message ?: activity.getString(R.string.generic_error),
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }
