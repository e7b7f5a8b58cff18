/*
 * Shows the user's favorite listings and lets them manage them: toggling a favorite, editing a
 * per-listing note, creating named lists and sharing a list by code. The view binding exists only
 * between onCreateView and onDestroyView. Every network call runs in the view lifecycle scope, so
 * its callbacks are cancelled along with the view. load is the single refresh path: onResume,
 * onHiddenChanged and the success branches of list creation, note saving and unfavoriting all call
 * it. It chooses between a logged-out state, an empty logged-in state and the populated recycler,
 * and fills the lists field that shareList reads.
 */
package com.elnotro.imobiliaria.ui.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.FavoriteList
import com.elnotro.imobiliaria.data.ListingCard
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.databinding.FragmentFavoritesBinding
import com.elnotro.imobiliaria.ui.MainActivity
import com.elnotro.imobiliaria.ui.common.ListingAdapter
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.util.Ui
import kotlinx.coroutines.launch

class FavoritesFragment : Fragment() {

    /**
     * Nullable backing field for the binding, set in onCreateView and cleared in onDestroyView;
     * reading binding outside that window throws.
     */
    private var _binding: FragmentFavoritesBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated; load and toggle use it, which works because onResume always
     * follows onViewCreated.
     */
    private lateinit var adapter: ListingAdapter
    /**
     * Favorite lists from the last successful load. It stays empty before that or when the
     * response has none, and then sharing only shows a toast.
     */
    private var lists: List<FavoriteList> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundBrand))
        // The contact and call callbacks open the detail screen exactly like a tap on the card; a
        // long press edits the note instead.
        adapter = ListingAdapter(
            onOpen = { c -> startActivity(DetailActivity.intent(requireContext(), c.id)) },
            onFavorite = { c -> toggle(c) },
            onContact = { c -> startActivity(DetailActivity.intent(requireContext(), c.id)) },
            onCall = { c -> startActivity(DetailActivity.intent(requireContext(), c.id)) },
            onLongPress = { c -> editNote(c) }
        )
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        // The empty-state button does double duty: signed-in users jump to the home tab, others
        // get the login screen. If the host is not MainActivity, the safe cast yields null and the
        // click does nothing.
        binding.btAction.setOnClickListener {
            if (ApiConfig.isLoggedIn()) (requireActivity() as? MainActivity)
                ?.selectTab(R.id.nav_home)
            else startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
        binding.btShare.setOnClickListener { shareList() }
        binding.btCreateList.setOnClickListener { createList() }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again while resumed: the list may have changed on another tab or screen.
        if (!hidden && isResumed) {
            Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundBrand))
            load()
        }
    }

    /**
     * Covers the first display and any return from the detail or login activities, so a new login
     * or a changed favorite shows up at once.
     */
    override fun onResume() {
        super.onResume()
        load()
    }

    /**
     * Checks login locally before any request. A null items or lists field in the response counts
     * as empty. A failed request falls back to the empty logged-in state rather than an error
     * message, which also resets the count chip to zero.
     */
    fun load() {
        if (!ApiConfig.isLoggedIn()) {
            showLoggedOut()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            Repo.favorites()
                .onSuccess { fav ->
                    val items = fav.items ?: emptyList()
                    lists = fav.lists ?: emptyList()
                    // The chip shows the server's total, not items.size.
                    binding.chipAll.text = getString(R.string.fav_all, fav.total)
                    if (items.isEmpty()) showEmptyLoggedIn()
                    else {
                        binding.empty.visibility = View.GONE
                        binding.recycler.visibility = View.VISIBLE
                        binding.sortBar.visibility = View.VISIBLE
                        binding.chipsRow.visibility = View.VISIBLE
                        adapter.submit(items)
                    }
                }
                .onFailure { showEmptyLoggedIn() }
        }
    }

    /**
     * Also hides the chips row, since a count has no meaning when logged out, and turns the action
     * button into a login prompt.
     */
    private fun showLoggedOut() {
        binding.recycler.visibility = View.GONE
        binding.sortBar.visibility = View.GONE
        binding.chipsRow.visibility = View.GONE
        binding.empty.visibility = View.VISIBLE
        binding.tvEmptyTitle.text = getString(R.string.fav_empty_title)
        binding.tvEmptyText.text = getString(R.string.fav_empty_logged_out)
        binding.tvBullets.visibility = View.GONE
        binding.btAction.text = getString(R.string.fav_login_cta)
    }

    /**
     * Keeps the chips row visible with a count of zero. It fills the hints text with three bullets
     * joined one per line, and the action button leads to search.
     */
    private fun showEmptyLoggedIn() {
        binding.recycler.visibility = View.GONE
        binding.sortBar.visibility = View.GONE
        binding.chipsRow.visibility = View.VISIBLE
        binding.chipAll.text = getString(R.string.fav_all, 0)
        binding.empty.visibility = View.VISIBLE
        binding.tvEmptyTitle.text = getString(R.string.fav_empty_title)
        binding.tvEmptyText.text = getString(R.string.fav_empty_logged_in)
        binding.tvBullets.text = listOf(
            getString(R.string.fav_bullet_1),
            getString(R.string.fav_bullet_2),
            getString(R.string.fav_bullet_3)
        ).joinToString("\n")
        binding.tvBullets.visibility = View.VISIBLE
        binding.btAction.text = getString(R.string.fav_search_cta)
    }

    /**
     * Shares only the first list from the last load. The list is captured before the request, so a
     * reload meanwhile does not change which name appears in the message.
     */
    private fun shareList() {
        if (lists.isEmpty()) {
            Toast.makeText(requireContext(), R.string.fav_empty_title, Toast.LENGTH_SHORT).show(); return
        }
        val list = lists.first()
        viewLifecycleOwner.lifecycleScope.launch {
            Repo.shareList(list.id)
                .onSuccess { data ->
                    val code = data["share_code"] ?: ""
                    // The send intent is built up front but launched, through a chooser, only if
                    // the user presses share in the dialog.
                    val send = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, "Lista \"${list.name}\" no elnotro — código: $code")
                    }
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.share_list_title)
                        .setMessage(getString(R.string.share_list_text) + "\n\n" + code)
                        .setPositiveButton(R.string.detail_share) { _, _ ->
                            startActivity(Intent.createChooser(send, getString(R.string.detail_share)))
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                }
                .onFailure { Toast.makeText(requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * The typed name is trimmed before sending. On success the screen reloads, so lists picks up
     * the new list for sharing.
     */
    private fun createList() {
        val input = EditText(requireContext()).apply {
            hint = getString(R.string.fav_list_name)
            setPadding(48, 32, 48, 32)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.fav_create_list)
            .setView(input)
            .setPositiveButton(R.string.note_save) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    Repo.createList(input.text.toString().trim())
                        .onSuccess {
                            Toast.makeText(requireContext(), R.string.fav_list_created, Toast.LENGTH_SHORT).show()
                            load()
                        }
                        .onFailure { Toast.makeText(requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show() }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Pre-fills the current note, or an empty field when it is null. The text is sent untrimmed,
     * and the reload afterwards shows the saved note on the card.
     */
    private fun editNote(card: ListingCard) {
        val input = EditText(requireContext()).apply {
            setText(card.note ?: "")
            hint = getString(R.string.note_hint)
            setPadding(48, 32, 48, 32)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.note_title)
            .setView(input)
            .setPositiveButton(R.string.note_save) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    Repo.setNote(card.id, input.text.toString())
                        .onSuccess {
                            Toast.makeText(requireContext(), R.string.note_saved, Toast.LENGTH_SHORT).show()
                            load()
                        }
                        .onFailure { Toast.makeText(requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show() }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Asks for the opposite of the card's current state, but acts on the server's reply. If that
     * reply still says favorite, only that row is updated in place and no reload happens.
     */
    private fun toggle(card: ListingCard) {
        viewLifecycleOwner.lifecycleScope.launch {
            Repo.favorite(card.id, !card.isFavorite)
                .onSuccess { r ->
                    // An unfavorited card leaves this screen, so reload the whole list
                    if (!r.isFavorite) load() else adapter.updateFavorite(card.id, true)
                }
                .onFailure { Toast.makeText(requireContext(), R.string.generic_error, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Releasing the binding here pairs with onCreateView. Coroutines in the view lifecycle scope
     * are cancelled at this same point, so their callbacks never reach the null binding.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
