/*
 * Runs one remote call through Repo and applies its result to a screen, or marks a saved search as
 * seen, depending on an integer kind. A caller builds the object with a kind and a matching
 * target, then calls run from a coroutine. run casts the target to the type that kind expects and
 * hands it to one private loader. The list loaders replace the adapter's items, notify the adapter
 * and switch between the empty layout and the recycler. Failures fall back to an empty or
 * logged-out state, a login redirect or a toast, and nothing is kept between calls beyond the two
 * constructor values.
 */
package app.chat

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.ChatsResponse
import com.elnotro.imobiliaria.data.CreateSearchRequest
import com.elnotro.imobiliaria.data.FavoritesResponse
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.data.SavedSearch
import com.elnotro.imobiliaria.data.UnauthorizedException
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.ui.myads.MyListingsActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import favorites.FavoritesFragment
import searches.SearchesFragment

// One coroutine body shared by several screens; `kind` selects which remote call runs for `target`.
class RemoteLoadCoroutine(
    val kind: Int,
    val target: Any,
) {
    /**
     * The casts are not checked against kind, so a target of the wrong type throws
     * ClassCastException. Any kind outside 0 to 4, such as 7 or -1, falls through to markSeen, so
     * the target must then be a SavedSearch.
     */
    suspend fun run() {
        when (kind) {
            0 -> loadChats(target as ChatsFragment)
            1 -> loadFavorites(target as FavoritesFragment)
            2 -> loadMyListings(target as MyListingsActivity)
            3 -> saveSearch(target as ResultsActivity)
            4 -> loadSearches(target as SearchesFragment)
            else -> markSeen(target as SavedSearch)
        }
    }

    private suspend fun loadChats(fragment: ChatsFragment) {
        Repo.chats()
            .onSuccess { data: ChatsResponse ->
                val items = data.items ?: emptyList()
                // A null item list counts as empty. On an empty success the flag passed is always
                // true, while on failure it follows ApiConfig.isLoggedIn().
                if (items.isEmpty()) {
                    fragment.showLoggedInEmpty(true)
                } else {
                    // The binding must be non-null when the result arrives, or the !! throws.
                    fragment.binding!!.emptyLayout.visibility = View.GONE
                    fragment.binding!!.recycler.visibility = View.VISIBLE
                    with(fragment.adapter) {
                        // Clearing before addAll replaces the old rows instead of appending to
                        // them, and notifyDataSetChanged then redraws the whole list.
                        this.items.clear()
                        this.items.addAll(items)
                        notifyDataSetChanged()
                    }
                }
            }
            .onFailure { fragment.showLoggedInEmpty(ApiConfig.isLoggedIn()) }
    }

    private suspend fun loadFavorites(fragment: FavoritesFragment) {
        Repo.favorites()
            .onSuccess { data: FavoritesResponse ->
                val items = data.items ?: emptyList()
                // The lists and the count are set before the empty check, so they update even when
                // there are no items; data.total fills the fav_all format string.
                fragment.favorites = data.lists ?: emptyList()
                fragment.binding!!.count.text = fragment.getString(R.string.fav_all, data.total)
                if (items.isEmpty()) {
                    fragment.showLoggedInEmpty()
                } else {
                    fragment.binding!!.emptyLayout.visibility = View.GONE
                    fragment.binding!!.recycler.visibility = View.VISIBLE
                    fragment.binding!!.section1.visibility = View.VISIBLE
                    fragment.binding!!.section2.visibility = View.VISIBLE
                    with(fragment.adapter) {
                        this.items.clear()
                        this.items.addAll(items)
                        notifyDataSetChanged()
                    }
                }
            }
            .onFailure {
                // A failure shows a different state depending on whether a session exists.
                if (ApiConfig.isLoggedIn()) fragment.showLoggedInEmpty()
                else fragment.showLoggedOutState()
            }
    }

    private suspend fun loadMyListings(activity: MyListingsActivity) {
        // Unlike the other loaders, this one refills the adapter even on an empty response, so old
        // rows are cleared. Both visibilities are derived from that same emptiness.
        Repo.myListings().fold(
            onSuccess = { response ->
                val items = response.items ?: emptyList()
                with(activity.adapter) {
                    this.items.clear()
                    this.items.addAll(items)
                    notifyDataSetChanged()
                }
                activity.binding.emptyLayout.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                activity.binding.recycler.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            },
            onFailure = {
                if (it is UnauthorizedException) {
                    // An UnauthorizedException shows a toast, opens LoginActivity and finishes
                    // this activity, so it is not left behind the login screen.
                    Toast.makeText(activity, "Sessão expirada. Entra novamente.", Toast.LENGTH_LONG).show()
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                    activity.finish()
                } else {
                    activity.binding.emptyLayout.visibility = View.VISIBLE
                    activity.binding.recycler.visibility = View.GONE
                }
            },
        )
    }

    private suspend fun saveSearch(activity: ResultsActivity) {
        // A blank name becomes "Pesquisa" only for name, while query_text keeps the raw value,
        // which may be blank.
        val request = CreateSearchRequest(
            name = activity.name.ifBlank { "Pesquisa" },
            query = activity.query,
            listing_status = activity.status,
            query_text = activity.name,
            filters = buildMap {
                // Null or blank text fields are left out, so the map holds only the filters that
                // are set.
                activity.minPrice?.takeIf { it.isNotBlank() }?.let { put("min_price", it) }
                activity.maxPrice?.takeIf { it.isNotBlank() }?.let { put("max_price", it) }
                // Rooms and bathrooms are sent as whole-number text through toInt, and are not
                // checked for blank.
                activity.rooms?.let { put("rooms", it.toInt().toString()) }
                activity.bathrooms?.let { put("bathrooms", it.toInt().toString()) }
                activity.minArea?.takeIf { it.isNotBlank() }?.let { put("min_area", it) }
                activity.maxArea?.takeIf { it.isNotBlank() }?.let { put("max_area", it) }
                if (activity.hasGarage) put("has_garage", "true")
                if (activity.hasElevator) put("has_elevator", "true")
                if (activity.hasPool) put("has_pool", "true")
                if (activity.isNewConstruction) put("is_new_construction", "true")
                // Location is sent only when both tests pass. With radius 5 and lat 38.7, lat, lng
                // and radius_km are all added; with lat 0.0 none of them are, and lng is never
                // tested.
                if (activity.radius > 0 && activity.lat != 0.0) {
                    put("lat", activity.lat.toString())
                    put("lng", activity.lng.toString())
                    put("radius_km", activity.radius.toString())
                }
                // poly and bbox are checked independently, so both can be sent together.
                activity.poly?.takeIf(String::isNotBlank)?.let { put("poly", it) }
                activity.bbox?.takeIf(String::isNotBlank)?.let { put("bbox", it) }
            },
        )
        // The outcome is reported only by a short toast in either case.
        Repo.createSearch(request)
            .onSuccess { Toast.makeText(activity, "Pesquisa guardada", Toast.LENGTH_SHORT).show() }
            .onFailure { Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_SHORT).show() }
    }

    private suspend fun loadSearches(fragment: SearchesFragment) {
        Repo.searches().fold(
            onSuccess = { response ->
                val items = response.items ?: emptyList()
                if (items.isEmpty()) {
                    // On an empty response the adapter's items are left as they were, and only the
                    // recycler is hidden.
                    fragment.binding!!.emptyLayout.visibility = View.VISIBLE
                    fragment.binding!!.recycler.visibility = View.GONE
                } else {
                    fragment.binding!!.emptyLayout.visibility = View.GONE
                    fragment.binding!!.recycler.visibility = View.VISIBLE
                    with(fragment.adapter) {
                        this.items.clear()
                        this.items.addAll(items)
                        notifyDataSetChanged()
                    }
                }
            },
            onFailure = {
                fragment.binding!!.emptyLayout.visibility = View.VISIBLE
                fragment.binding!!.recycler.visibility = View.GONE
                if (!ApiConfig.isLoggedIn()) {
                    // The button text changes only when logged out; when logged in it is left
                    // untouched.
                    fragment.binding!!.loginButton.text = fragment.getString(R.string.fav_login_cta)
                }
            },
        )
    }

    private suspend fun markSeen(search: SavedSearch) {
        // The result is ignored, so a failure here has no visible effect.
        Repo.markSearchSeen(search.id)
    }
}
