/*
 * Runs one page of a property search for a ResultsActivity and writes the outcome back into that
 * activity. The invocation turns the activity's filter fields into a query map, awaits
 * Repo.search, and then clears the loading and refresh flags. On success it updates paging state,
 * the location label, the header row and the list, and shows the matching empty or area-search UI.
 * On failure only a replacing load reports anything. The class is itself a suspend function of
 * CoroutineScope, so it runs when invoked inside a coroutine, and the scope argument is not used.
 */
package app.galsatro

import android.view.View
import android.widget.Toast
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.OfflineException
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import kotlinx.coroutines.CoroutineScope

class SearchResultsJob(
    private val activity: ResultsActivity,
    private val pageNumber: Int,
    // true replaces the current list and reports errors; false appends the loaded page
    private val replace: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The capacity of 8 is only a starting size, and the map grows past it. Operation, page,
        // limit and sort are always sent. Every other filter is sent only when it is set, so blank
        // strings, null counts and false flags are left out.
        val params = buildMap(8) {
            put("operation", activity.operation)
            put("page", pageNumber.toString())
            put("limit", "10")
            if (!activity.typology.isBlank()) {
                put("typology", activity.typology)
            }
            if (!activity.location.isBlank()) {
                put("location", activity.location)
            }
            if (!activity.minPrice.isNullOrBlank()) {
                put("min_price", activity.minPrice!!)
            }
            if (!activity.maxPrice.isNullOrBlank()) {
                put("max_price", activity.maxPrice!!)
            }
            activity.rooms?.let { put("rooms", it.toString()) }
            activity.bathrooms?.let { put("bathrooms", it.toString()) }
            if (!activity.minArea.isNullOrBlank()) {
                put("min_area", activity.minArea!!)
            }
            if (!activity.maxArea.isNullOrBlank()) {
                put("max_area", activity.maxArea!!)
            }
            if (activity.hasGarage) {
                put("has_garage", "true")
            }
            if (activity.hasElevator) {
                put("has_elevator", "true")
            }
            if (activity.hasPool) {
                put("has_pool", "true")
            }
            if (activity.isNewConstruction) {
                put("is_new_construction", "true")
            }
            // A radius filter needs a positive radius and a center, and a coordinate of exactly
            // 0.0 counts as unset. For example, radiusKm 5 with centerLat 0.0 sends no lat, lng or
            // radius_km.
            if (activity.radiusKm > 0) {
                val lat = activity.centerLat
                if (lat != 0.0 && activity.centerLng != 0.0) {
                    put("lat", lat.toString())
                    put("lng", activity.centerLng.toString())
                    put("radius_km", activity.radiusKm.toString())
                }
            }
            // Polygon and bbox are each sent only when they are non-null and non-blank.
            activity.appliedPolygon?.takeUnless { it.isBlank() }?.let { put("poly", it) }
            activity.bbox?.takeUnless { it.isBlank() }?.let { put("bbox", it) }
            put("sort", activity.sort)
        }

        val result = Repo.search(params)

        // These flags are reset before the result is checked, so loading ends on both success and
        // failure.
        activity.isLoading = false
        activity.binding.swipe.isRefreshing = false

        result.onSuccess { response ->
            activity.totalCount = response.total
            activity.currentPage = response.page
            val items = response.items ?: emptyList()
            // Uses the limit from the response. For example, page 3 with limit 10 and total 25
            // gives 30 >= 25, so this is the last page. An empty page also ends paging.
            activity.isLastPage =
                items.isEmpty() || activity.currentPage * response.limit >= activity.totalCount

            val locationText = activity.binding.tvLocation
            var locationLabel = response.locationLabel
            // Two fixed labels in the response are swapped for localized strings. A blank label
            // falls back to the activity's location, and then to the login_country string.
            if (locationLabel == "Nesta \u00e1rea") {
                locationLabel = activity.getString(R.string.results_area_label)
            } else if (locationLabel == "Zona desenhada") {
                locationLabel = activity.getString(R.string.results_zone_label)
            }
            if (locationLabel.isBlank()) {
                locationLabel = activity.location
                if (locationLabel.isBlank()) {
                    locationLabel = activity.getString(R.string.login_country)
                }
            }
            locationText.text = locationLabel

            val headerAdapter = activity.headerAdapter
            val count = activity.totalCount
            val showClear = activity.countActiveFilters() > 0
            headerAdapter.count = count
            headerAdapter.showClear = showClear
            // Only the header at position 0 is rebound, with the new total and the clear-filters
            // flag.
            headerAdapter.notifyItemChanged(0)

            if (replace) {
                activity.listAdapter.submit(items)
            } else {
                // Only the new range is reported as inserted.
                activity.listAdapter.append(items)
            }

            // Area searches never use the empty state view, and an empty replacing result only
            // shows a toast. When a bbox was searched, the current viewport is recorded as
            // searched and the button is hidden. In every area-search case the button is
            // re-enabled and its text is reset.
            if (activity.isAreaSearch) {
                activity.applyDisplayMode()
                activity.stateView.hide()
                if (activity.bbox != null) {
                    activity.searchedViewport = activity.currentViewport
                    activity.searchAreaChanged = false
                    activity.binding.btSearchArea.visibility = View.GONE
                }
                activity.binding.btSearchArea.isEnabled = true
                activity.binding.btSearchArea.alpha = 1.0f
                activity.binding.tvSearchArea.text = activity.getString(R.string.results_search_area)
                if (items.isEmpty() && replace) {
                    Toast.makeText(activity, R.string.results_search_area_empty, Toast.LENGTH_SHORT).show()
                }
            } else if (items.isEmpty() && replace) {
                activity.stateView.empty(
                    activity.getString(R.string.state_empty),
                    activity.getString(R.string.state_empty_search),
                    activity.getString(R.string.results_clear_filters),
                ) { activity.clearFilters() }
            } else {
                activity.stateView.hide()
            }
        }

        val error = result.exceptionOrNull()
        // A failed appended page shows nothing and keeps the list as it was.
        if (error != null && replace) {
            if (activity.isAreaSearch) {
                activity.binding.btSearchArea.isEnabled = true
                activity.binding.btSearchArea.alpha = 1.0f
                activity.binding.tvSearchArea.text = activity.getString(R.string.results_search_area)
                // For an area search the button is restored and a long toast is shown, with
                // offline text when the error is OfflineException.
                Toast.makeText(
                    activity,
                    if (error is OfflineException) R.string.state_offline_text else R.string.state_error_text,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val offline = error is OfflineException
                // Other searches show the error in the state view, with an offline flag and a
                // retry that calls loadResults.
                activity.stateView.error(
                    activity.getString(if (offline) R.string.state_offline_text else R.string.state_error_text),
                    offline,
                ) { activity.loadResults() }
            }
        }
    }
}
