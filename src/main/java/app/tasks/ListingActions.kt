package app.tasks

import android.widget.Toast
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity
import com.elnotro.imobiliaria.ui.contact.ContactActivity
import com.elnotro.imobiliaria.ui.detail.DetailActivity

suspend fun startChatFromContact(contact: ContactActivity, listing: Listing, message: String) {
        // Favoriting runs before the chat request, and its result never stops the chat from
        // starting.
        if (contact.binding.cbFavorite.isChecked)
            Repo.favorite(listing.id, true)
        Repo.startChat(listing.id, message)
            .onSuccess {
                contact.startActivity(
                    ChatDetailActivity.intent(contact, it.id, listing.advertiser?.name, listing.title)
                )
                // Finishing the contact screen keeps Back from returning to an already-sent form.
                contact.finish()
            }
            .onFailure {
                // Re-enables sending so the user can retry after a failure.
                contact.binding.btSend.isEnabled = true
                Toast.makeText(contact, R.string.generic_error, Toast.LENGTH_SHORT).show()
            }
    }

suspend fun reportListing(listing: Listing, reason: String, activity: DetailActivity) {
        // Both outcomes map to a message resource, so the user always gets a toast.
        val message = Repo.reportListing(listing.id, reason).fold({ R.string.report_sent }, { R.string.generic_error })
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
