package app.tasks

import android.view.View
import com.elnotro.imobiliaria.data.ListingCard
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import kotlinx.coroutines.delay

/**
 * Suspend handlers launched by the UI screens.
 */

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
            activity.adapter.setItems(emptyList())
            activity.binding.emptyView.visibility = View.VISIBLE
        }
    // Runs after either branch, so the spinner is hidden on success and on failure alike.
    activity.binding.progress.visibility = View.GONE
}


suspend fun toggleResultsFavorite(activity: ResultsActivity, card: ListingCard) {
    // Failure is ignored here, with no message and no change to the card.
    Repo.favorite(card.id, !card.isFavorite)
        .onSuccess { activity.listAdapter.updateFavorite(card.id, it.isFavorite) }
}
