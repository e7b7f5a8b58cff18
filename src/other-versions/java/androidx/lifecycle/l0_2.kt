/*
 * Provides coroutine helpers for a listings app's screens: running a block on the main thread,
 * saving a note on a favorited listing, and loading the home feed. The home loader stores each
 * successful response as JSON in private shared preferences and reads it back when the fetch
 * fails, so the screen can still render. Outcomes are reported with toasts or a snackbar.
 */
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
        // The block gets the caller's scope as its receiver, not the withContext scope, so
        // anything it launches runs in the caller's context rather than on Main.
        val outerScope = this
        withContext(Dispatchers.Main.immediate) {
            outerScope.block()
        }
    }


/**
 * Sends the input's current text as the card's note; success shows a confirmation and reloads the
 * fragment, failure shows a generic error toast.
 */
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
            val raw = fragment.requireContext().getSharedPreferences("elnotro_cache", Context.MODE_PRIVATE)
                .getString("home_json", null)
            // With nothing cached, saved searches are cleared and an indefinite snackbar offers a
            // retry that calls reload.
            if (raw == null) {
                fragment.showSavedSearches(emptyList())
                // Throws if the fragment's binding is null at this point.
                val binding = fragment.binding!!
                Snackbar.make(binding.root, R.string.state_offline_text, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.state_retry) { fragment.reload() }
                    .show()
            } else {
                // runCatching turns unparsable cached JSON into null, so the screen keeps its
                // current state; the toast below shows either way.
                val response = runCatching { cache.fromJson(raw, HomeResponse::class.java) }.getOrNull()
                if (response != null) HomeFragment.applyHomeResponse(fragment, response)
                Toast.makeText(fragment.requireContext(), R.string.offline_cached, Toast.LENGTH_SHORT).show()
            }
        }
    }
