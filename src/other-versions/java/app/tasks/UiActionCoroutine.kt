/*
 * Suspend handlers that a fragment calls to run one Repo request and show its outcome. Each
 * function chains onSuccess and onFailure on the Repo result. Success updates the screen through
 * the fragment's own methods (refreshUi, loadFavorites, adapter), opens a dialog or shows a toast.
 * Every failure shows a short toast and leaves the screen as it was.
 */
package app.tasks

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.FavoriteList
import com.elnotro.imobiliaria.data.Listing
import com.elnotro.imobiliaria.data.ListingCard
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.agency.AgencyActivity
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity
import com.elnotro.imobiliaria.ui.contact.ContactActivity
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.gallery.GalleryActivity
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import com.elnotro.imobiliaria.ui.myads.EditListingActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import app.account.MenuFragment
import app.chat.MultiTypeAdapter
import adapters.PhotoListAdapter
import favorites.FavoritesFragment
import app.tasks.ImageLoaders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.media.MediaPicker
import app.media.PriceFormatter

/**
 * Suspend handlers launched by the UI screens.
 */



suspend fun verifyEmail(activity: MenuFragment, token: String) {
    // The token goes to the server unchanged; the success and failure branches each show a
    // different string resource.
    Repo.verifyEmail(token)
        .onSuccess {
            Toast.makeText(activity.requireContext(), R.string.verify_done, Toast.LENGTH_SHORT).show()
            // Redraws the menu after verification so it reflects the new state.
            activity.refreshUi()
        }
        .onFailure { Toast.makeText(activity.requireContext(), R.string.verify_error, Toast.LENGTH_SHORT).show() }
}




/**
 * Asks the server for a share code for the list and shows it in a dialog; the send sheet opens
 * only if the user picks the share button.
 */
suspend fun shareList(activity: FavoritesFragment, list: FavoriteList) {
    // A missing or null share_code key gives an empty code, so the dialog and the message still
    // show, just without a code.
    Repo.shareList(list.id)
        .onSuccess { res ->
            val code = res["share_code"] as String? ?: ""
            // The ACTION_SEND intent is built before the dialog and started only from the positive
            // button, so cancelling sends nothing.
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "Lista \"${list.name}\" no habitara — código: $code")
            }
            MaterialAlertDialogBuilder(activity.requireContext()).apply {
                setTitle(R.string.share_list_title)
                // The message is the resource text, a blank line, and then the code on its own
                // line.
                setMessage("${activity.getString(R.string.share_list_text)}\n\n$code")
                setPositiveButton(R.string.detail_share) { _, _ -> activity.startActivity(send) }
                setNegativeButton(android.R.string.cancel, null)
            }.show()
        }
        .onFailure { Toast.makeText(activity.requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show() }
}


/**
 * Sends the opposite of the card's current flag; for example, a card with isFavorite true sends
 * false, and the success branch reads the flag the server returns.
 */
suspend fun toggleCardFavorite(activity: FavoritesFragment, card: ListingCard) {
    Repo.favorite(card.id, !card.isFavorite)
        .onSuccess {
            // When the card is unfavorited, the whole list is reloaded so the card disappears.
            // When it is favorited, the card is updated in place.
            if (!it.isFavorite) activity.loadFavorites()
            else activity.adapter.updateFavorite(card.id, true)
        }
        .onFailure { Toast.makeText(activity.requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show() }
}
