/*
 * Shows the signed-in user's saved searches in a list, where tapping a row opens the results
 * screen with that search's operation, typology, location and filters. Data goes from
 * Repo.searches() in load() into the private Adapter, which redraws every row on each submit.
 * load() runs on every resume, and also when the fragment is shown again while resumed. When
 * logged out, the empty state shows and the button leads to login instead of the Home tab. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.elnotro.imobiliaria.ui.searches

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.data.SavedSearch
import com.elnotro.imobiliaria.databinding.FragmentSearchesBinding
import com.elnotro.imobiliaria.databinding.ItemSavedSearchBinding
import com.elnotro.imobiliaria.ui.MainActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import com.elnotro.imobiliaria.util.Ui
import kotlinx.coroutines.launch

class SearchesFragment : Fragment() {
    private var _binding: FragmentSearchesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. Coroutines on
     * viewLifecycleOwner.lifecycleScope are cancelled when the view is destroyed, so their
     * callbacks never reach a null binding.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: Adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        _binding = FragmentSearchesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundBrand))

        // A row with unseen results is marked seen in the background. The results screen then
        // opens without waiting for that call, so the marking may finish after the new activity
        // starts.
        adapter = Adapter { search ->
            if (search.newCount > 0) {
                viewLifecycleOwner.lifecycleScope.launch { Repo.markSearchSeen(search.id) }
            }
            startActivity(
                ResultsActivity.intent(
                    requireContext(),
                    search.operation, search.typology, search.location,
                    filters = search.filters,
                )
            )
        }
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        binding.btSearch.setOnClickListener {
            // The same button serves both states; load() sets its label to match.
            if (ApiConfig.isLoggedIn()) {
                // Jump to the Home tab.
                (requireActivity() as? MainActivity)?.selectTab(R.id.nav_home)
            } else {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }
    }

    /**
     * Showing or hiding a tab fragment does not call onResume, so the reload happens here. The
     * isResumed check leaves the first load to onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) {
            Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundBrand))
            load()
        }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        // Logged out: show the empty state, turn the button into the login prompt and skip the
        // fetch.
        if (!ApiConfig.isLoggedIn()) {
            binding.empty.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
            binding.btSearch.text = getString(R.string.fav_login_cta)
            return
        }
        // Logged in, the button goes back to searching (the login label may be left from before).
        binding.btSearch.text = getString(R.string.searches_cta)
        viewLifecycleOwner.lifecycleScope.launch {
            Repo.searches().onSuccess { response ->
                val list = response.items ?: emptyList()
                if (list.isEmpty()) {
                    binding.empty.visibility = View.VISIBLE
                    binding.recycler.visibility = View.GONE
                } else {
                    binding.empty.visibility = View.GONE
                    binding.recycler.visibility = View.VISIBLE
                    adapter.submit(list)
                }
            }.onFailure {
                binding.empty.visibility = View.VISIBLE
                binding.recycler.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    private class Adapter(private val onClick: (SavedSearch) -> Unit) : RecyclerView.Adapter<Adapter.VH>() {
        private val items = mutableListOf<SavedSearch>()
        /**
         * Replaces the whole list and redraws every row, with no diffing, so changes are not
         * animated.
         */
        fun submit(list: List<SavedSearch>) { items.clear(); items += list; notifyDataSetChanged() }

        override fun onCreateViewHolder(parent: ViewGroup, vt: Int): VH {
            val b = ItemSavedSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b)
        }

        override fun getItemCount() = items.size
        override fun onBindViewHolder(h: VH, pos: Int) = h.bind(items[pos])

        inner class VH(private val b: ItemSavedSearchBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(item: SavedSearch) {
                b.tvTitle.text       = item.name
                b.tvPriceRange.text  = item.priceRange
                // For example, extraFilters 3 gives "3 filtros mais", and 0 leaves the text blank.
                b.tvExtra.text       = if (item.extraFilters > 0) "${item.extraFilters} filtros mais" else ""
                b.tvNew.visibility   = if (item.newCount > 0) View.VISIBLE else View.GONE
                // The count text is set even when the badge is hidden at zero.
                b.tvNew.text         = "${item.newCount} novos"
                b.thumb.load(item.mapThumbUrl) { crossfade(true) }
                // The listener is set again on each bind, so a recycled holder passes its current
                // item to onClick.
                b.root.setOnClickListener { onClick(item) }
            }
        }
    }
}
