/*
 * Drives the home tab: on every resume, on being shown again and on a base-URL change it fetches
 * the home payload, caches it as JSON, and binds the hero, typologies, saved searches and news;
 * when offline it falls back to the cached copy. The search form's state lives in fields
 * (operation, selected typology, location label and optional coordinates). The typology dialog,
 * the location picker result and the current-location flow all write these fields, and openResults
 * reads them to build the results intent. Current location goes through permission, a
 * high-accuracy fix, a last-known fallback, then reverse geocoding, with a one-shot guard so only
 * one path settles. The binding is nulled in onDestroyView, so late callbacks check it before
 * touching views.
 */
package com.elnotro.imobiliaria.ui.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.ApiConfig
import com.elnotro.imobiliaria.data.HomeResponse
import com.elnotro.imobiliaria.data.NewsItem
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.data.SavedSearch
import com.elnotro.imobiliaria.data.Typology
import com.elnotro.imobiliaria.databinding.FragmentHomeBinding
import com.elnotro.imobiliaria.databinding.ItemNewsBinding
import com.elnotro.imobiliaria.databinding.ItemSavedSearchBinding
import com.elnotro.imobiliaria.ui.detail.DetailActivity
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import com.elnotro.imobiliaria.ui.login.LoginActivity
import com.elnotro.imobiliaria.ui.publish.PublishActivity
import com.elnotro.imobiliaria.ui.results.ResultsActivity
import com.elnotro.imobiliaria.util.Cache
import com.elnotro.imobiliaria.util.Ui
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/** Tela Início: pesquisa (oferta + tipologia + localização), publicar,
 *  pesquisas salvas, notícias e imóvel de apresentação. */
class HomeFragment : Fragment() {

    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView, and late location callbacks test it directly to detect a destroyed view.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read outside that window, so only code running while the view exists may use it.
     */
    private val binding get() = _binding!!

    private var selectedTypology: Typology? = null
    /**
     * Either "buy" or "rent". It starts as buy to match btSale being preselected in onViewCreated,
     * and bind can switch it to rent.
     */
    private var operation = "buy"
    /**
     * Filled from the home payload, or the built-in list when the payload has none. pickTypology
     * also substitutes the built-in list when this is empty.
     */
    private var typologies: List<Typology> = emptyList()
    private var savedSearches: List<SavedSearch> = emptyList()
    /**
     * Label shown in the location field and sent to results as text. The picker and the
     * current-location flow set it together with the coordinates below, but bind's last location
     * sets only this label.
     */
    private var location: String? = null
    /**
     * Null when the chosen location has no coordinates; the null is passed as-is to the picker and
     * to results.
     */
    private var locationLat: Double? = null
    private var locationLng: Double? = null
    /**
     * True while a current-location request runs; guards useMyLocation against re-entry.
     */
    private var locating = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundPrimary))

        // Sale starts selected, matching the initial operation value.
        binding.btSale.isSelected = true
        binding.btSale.setOnClickListener { selectOperation("buy") }
        binding.btRent.setOnClickListener { selectOperation("rent") }

        binding.typeField.setOnClickListener { pickTypology() }

        binding.locationField.setOnClickListener { openLocationPicker() }
        binding.btLocation.setOnClickListener { useMyLocation() }

        binding.btSearch.setOnClickListener { openResults() }

        // Publishing needs a session; without one the tap opens login instead.
        binding.btPublish.setOnClickListener {
            if (ApiConfig.isLoggedIn()) {
                startActivity(Intent(requireContext(), PublishActivity::class.java))
            } else {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }

        binding.rvSearches.layoutManager = LinearLayoutManager(requireContext())
        // Tapping a saved search reopens results with that search's own stored parameters and
        // ignores the form fields.
        binding.rvSearches.adapter = SavedSearchAdapter { search ->
            startActivity(
                ResultsActivity.intent(requireContext(), search.operation, search.typology, search.location, filters = search.filters),
            )
        }

        binding.rvNews.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Starts empty; load fills it through submit.
        binding.rvNews.adapter = NewsAdapter(emptyList())

        // Troca de servidor nas configurações → recarrega a partir do novo host.
        ApiConfig.registerBaseUrlListener(serverListener)
    }

    /** Reloads on every resume and whenever the tab is shown again, so saved searches stay fresh. */
    override fun onResume() {
        super.onResume()
        load()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Acts only when shown while resumed; a change while paused is covered by onResume, which
        // loads anyway.
        if (!hidden && isResumed) {
            Ui.statusBarAuto(requireActivity(), requireContext().getColor(R.color.backgroundPrimary))
            load()
        }
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView; isAdded skips changes that
     * arrive when the fragment is no longer attached.
     */
    private val serverListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (ApiConfig.isBaseUrlKey(key) && isAdded) load()
    }

    /**
     * Keeps the two toggle buttons mutually exclusive; a value other than buy or rent would
     * deselect both.
     */
    private fun selectOperation(value: String) {
        operation = value
        binding.btSale.isSelected = value == "buy"
        binding.btRent.isSelected = value == "rent"
        binding.btSale.invalidate()
        binding.btRent.invalidate()
    }

    private fun load() {
        val gson = Gson()
        // Runs in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // On success the payload is cached as JSON before binding, so a later failed load has
            // something to show.
            Repo.home()
                .onSuccess { home -> Cache.saveHome(requireContext(), gson.toJson(home)); bind(home) }
                .onFailure {
                    val raw = Cache.home(requireContext())
                    if (raw != null) {
                        // A corrupt cached string yields null instead of throwing; the offline
                        // toast still shows even when nothing was bound.
                        val home = runCatching { gson.fromJson(raw, HomeResponse::class.java) }.getOrNull()
                        if (home != null) bind(home)
                        Toast.makeText(requireContext(), R.string.offline_cached, Toast.LENGTH_SHORT).show()
                    } else {
                        // With no cache at all, an indefinite snackbar stays until its retry
                        // action calls load again.
                        Snackbar.make(binding.root, R.string.state_offline_text, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.state_retry) { load() }
                            .show()
                    }
                }
        }
    }

    private fun bind(home: HomeResponse) {
        // Hero is optional. A blank cover URL is passed to the loader as null.
        home.hero?.let { hero ->
            binding.heroImage.load(hero.coverUrl?.ifBlank { null }) { crossfade(true) }
            binding.heroImage.setOnClickListener {
                startActivity(DetailActivity.intent(requireContext(), hero.id))
            }
        }
        // Missing typologies fall back to the built-in list; a non-null empty list is kept here
        // and replaced later in pickTypology.
        typologies = home.typologies ?: defaultTypologies()
        // The hint is reset only when nothing is picked, so a reload keeps the user's choice
        // visible.
        if (selectedTypology == null) binding.tvTypology.text = getString(R.string.home_type_hint)
        // This runs on every load, so a rent default overrides a buy choice each time; any other
        // default leaves the current operation as it is.
        if (home.operationDefault == "rent") selectOperation("rent")
        // The server's last location replaces the label but leaves locationLat and locationLng as
        // they were.
        home.lastLocation?.let { location = it; binding.tvLocation.text = it }
        savedSearches = home.savedSearches ?: emptyList()
        (binding.rvSearches.adapter as? SavedSearchAdapter)?.submit(savedSearches)
        binding.rvSearches.visibility = if (savedSearches.isEmpty()) View.GONE else View.VISIBLE
        // Sem pesquisas salvas, o rótulo "Pesquisas recentes" não tem a que se referir — some junto.
        binding.tvSearchesTitle.visibility = if (savedSearches.isEmpty()) View.GONE else View.VISIBLE
        (binding.rvNews.adapter as? NewsAdapter)?.submit(home.news ?: emptyList())
        // Like the searches title: no news, no section.
        binding.newsSection.visibility = if (home.news.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Used when the server sends no typologies. The ids are what openResults sends, and the labels
     * are what the dialog shows.
     */
    private fun defaultTypologies(): List<Typology> = listOf(
        Typology("apartment", "Apartamento"),
        Typology("house", "Casa"),
        Typology("studio", "Estúdio"),
        Typology("loft", "Loft"),
        Typology("land", "Terreno"),
    )

    private fun pickTypology() {
        // Prepends an "all" entry with an empty id, so row 0 clears the filter.
        val all = listOf(Typology("", getString(R.string.filters_all))) +
            typologies.ifEmpty { defaultTypologies() }
        val labels = all.map { it.label }.toTypedArray()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.filters_typology)
            .setItems(labels) { _, i ->
                selectedTypology = all[i].takeIf { it.id.isNotBlank() }
                binding.tvTypology.text = all[i].label
            }
            .show()
    }

    // ── Localização ──────────────────────────────────────────────────────────

    /** "Usar minha localização": pede permissão, captura fixo via FusedLocation e
     *  converte em endereço. Fallback seguro: se o fixo não vier (ou for mockado),
     *  cai para a última localização conhecida; se nem isso, abre o seletor. */
    private val locationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) useMyLocation()
        else Toast.makeText(requireContext(), R.string.location_denied, Toast.LENGTH_SHORT).show()
    }

    private fun useMyLocation() {
        val ctx = requireContext()
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Returns here; the permission callback calls this method again on grant, and the
            // checks rerun from the top.
            locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }
        // Stops a second tap from starting a parallel request. The flag is cleared only by
        // restoreLabel or by showLocation in resolveMyLocation.
        if (locating) return
        locating = true
        val fused = LocationServices.getFusedLocationProviderClient(ctx)
        binding.tvLocation.text = getString(R.string.home_locating)

        // Um único retorno: o timeout garante cair na última conhecida.
        val settled = AtomicBoolean(false)
        // Puts back the previous label, or the hint when there is none, and frees the flag.
        fun restoreLabel() { locating = false; binding.tvLocation.text = location ?: getString(R.string.home_location_hint) }
        fun fallBackToPicker() {
            if (_binding == null) return // the view is gone, as in accept
            // Losers of the race return here: whichever of this fallback or a real fix sets
            // settled first wins, and the other does nothing.
            if (!settled.compareAndSet(false, true)) return
            restoreLabel()
            Toast.makeText(ctx, R.string.location_no_fix_picker, Toast.LENGTH_LONG).show()
            // The picker's result is handled by locationPicker, which overwrites the label and
            // coordinates.
            openLocationPicker()
        }
        fun accept(loc: Location?) {
            // A fix, last location or timeout that comes after the view is gone (the screen was left) is dropped.
            if (_binding == null) return
            // A null or mocked fix does not settle anything. It asks for the last known location;
            // only a real one re-enters accept, otherwise the picker opens.
            if (loc == null || LocationCompat.isMock(loc)) {
                // Sem fixo real: tenta a última localização conhecida antes de abrir o seletor.
                fused.lastLocation
                    .addOnSuccessListener { last -> if (last != null && !LocationCompat.isMock(last)) accept(last) else fallBackToPicker() }
                    .addOnFailureListener { fallBackToPicker() }
                return
            }
            // Checked after the null/mock branch so a failed fix never claims the slot. Example: a
            // fix arrives at 3 s and settles; at 12 s the timer sees settled and does nothing.
            if (!settled.compareAndSet(false, true)) return
            resolveMyLocation(loc.latitude, loc.longitude, loc.accuracy)
        }

        // Success and failure both go through accept; a failure is treated like a null fix.
        fused.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
            .addOnSuccessListener { accept(it) }
            .addOnFailureListener { accept(null) }
        // Se o fixo atual não chegar em 12 s, recorre à última localização conhecida.
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs only if nothing has settled yet. The fix request may still be pending, and
            // whichever of it or this lookup settles first is used.
            if (!settled.get()) {
                fused.lastLocation.addOnSuccessListener { accept(it) }
                    .addOnFailureListener { fallBackToPicker() }
            }
        }, 12_000)
    }

    /** Converte lat/lng em endereço via `Repo.reverse`, aplica na Home
     *  e mostra a precisão do fixo. */
    private fun resolveMyLocation(lat: Double, lng: Double, accuracy: Float) {
        // Commits the label and the fix's coordinates together and clears locating. Accuracy is
        // shown in meters truncated to an int, so 14.8 becomes 14.
        fun showLocation(label: String) {
            locating = false
            location = label
            locationLat = lat
            locationLng = lng
            binding.tvLocation.text = label
            Toast.makeText(requireContext(), getString(R.string.map_accuracy, accuracy.toInt()), Toast.LENGTH_SHORT).show()
        }
        // Cancelled with the view, so showLocation does not run after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            Repo.reverse(lat, lng).onSuccess { r ->
                val formatted = r["name"] as? String
                @Suppress("UNCHECKED_CAST")
                val components = r["components"] as? List<Any?>
                val subdivision = components
                    ?.mapNotNull { it as? String }
                    ?.firstOrNull()
                    ?.takeIf { it.isNotBlank() }
                showLocation(subdivision ?: formatted?.takeIf { it.isNotBlank() } ?: getString(R.string.home_near_me))
            }.onFailure { showLocation(getString(R.string.home_near_me)) }
        }
    }

    /** Abre o seletor de localização. Ao confirmar, devolve lat/lng + label. */
    private val locationPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A blank or missing name becomes null, so the hint shows instead.
            location = data?.getStringExtra("location_name").orEmpty().ifBlank { null }
            binding.tvLocation.text = location ?: getString(R.string.home_location_hint)
            // Coordinates are read only when a latitude extra is present, and longitude defaults
            // to 0.0 if absent. Without them any previous coordinates are cleared, so results
            // never pair a new label with old coordinates.
            if (data != null && data.hasExtra("location_lat")) {
                locationLat = data.getDoubleExtra("location_lat", 0.0)
                locationLng = data.getDoubleExtra("location_lng", 0.0)
            } else {
                locationLat = null
                locationLng = null
            }
        }
    }

    private fun openLocationPicker() {
        // The current coordinates, possibly null, go into the picker intent.
        locationPicker.launch(
            LocationPickerActivity.intent(
                requireContext(), locationLat, locationLng,
            ),
        )
    }

    private fun openResults() {
        // No typology, or the "all" entry, sends an empty type; a null location is sent as empty
        // text.
        val type = selectedTypology?.id ?: ""
        val intent = ResultsActivity.intent(
            requireContext(), operation, type, location.orEmpty(),
            locationLat, locationLng,
        )
        startActivity(intent)
    }

    override fun onDestroyView() {
        // Matches the registration in onViewCreated, so each view instance holds exactly one
        // registration.
        ApiConfig.unregisterBaseUrlListener(serverListener)
        super.onDestroyView()
        // After this, location callbacks that check _binding drop their results.
        _binding = null
    }

    /**
     * Keeps its own copy of the list; submit replaces it wholesale and redraws every row.
     */
    private class SavedSearchAdapter(
        private val onClick: (SavedSearch) -> Unit,
    ) : RecyclerView.Adapter<SavedSearchAdapter.VH>() {

        private val items = mutableListOf<SavedSearch>()

        fun submit(list: List<SavedSearch>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(ItemSavedSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size
        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])

        inner class VH(private val b: ItemSavedSearchBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(item: SavedSearch) {
                b.tvTitle.text = item.name
                b.tvPriceRange.text = item.priceRange
                // The extra-filters line is blank when the count is zero or less.
                b.tvExtra.text = if (item.extraFilters > 0) "${item.extraFilters} filtros mais" else ""
                b.thumb.load(item.mapThumbUrl) { crossfade(true) }
                b.root.setOnClickListener { onClick(item) }
            }
        }
    }

    /** Cards de notícias (texto + miniatura). */
    private class NewsAdapter(initial: List<NewsItem>) : RecyclerView.Adapter<NewsAdapter.VH>() {
        /**
         * Copies the initial list, so later submits never touch the caller's list.
         */
        private val items = initial.toMutableList()
        fun submit(list: List<NewsItem>) {
            items.clear(); items.addAll(list); notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size
        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])

        /**
         * Nested rather than inner because it uses nothing from the adapter; unlike saved
         * searches, news cards get no click handler.
         */
        class VH(private val b: ItemNewsBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(item: NewsItem) {
                b.tvTitle.text = item.title
                b.image.load(item.imageUrl) { crossfade(true) }
            }
        }
    }
}
