/*
 * Runs a property search and shows the results as a scrolling list and as a map in a WebView
 * loaded from map.html. onCreate reads the search from the intent and an optional filters bundle
 * into the public fields, wires the adapters, buttons and web map to helper classes, then loads
 * page 1. loadResults resets the area state and calls loadPage, which runs SearchResultsJob and,
 * when mapReady is set, redraws the pins. The @JvmField fields are the state those helpers read
 * and write, and the map page is driven through runJs with escaped arguments.
 */
package com.elnotro.imobiliaria.ui.results

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.galsatro.GalsaTro
import app.galsatro.ListingCardAction
import app.galsatro.ResultsClickListener
import app.galsatro.ResultsHeaderAdapter
import app.galsatro.ResultsLocationCallback
import app.galsatro.ResultsLocationFailureHandler
import app.galsatro.ResultsLocationRequest
import app.galsatro.ResultsResultHandler
import app.galsatro.ResultsUnitAction
import app.galsatro.SearchResultsJob
import app.location.MapConsoleClient
import app.location.MapPageClient
import app.scroll.ScrollHandler
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.data.CreateSearchRequest
import com.elnotro.imobiliaria.data.ListingCard
import com.elnotro.imobiliaria.data.Repo
import com.elnotro.imobiliaria.databinding.ActivityResultsBinding
import com.elnotro.imobiliaria.ui.common.ListingAdapter
import com.elnotro.imobiliaria.ui.filters.FiltersActivity
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity
import com.elnotro.imobiliaria.util.Format
import com.elnotro.imobiliaria.util.StateView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Search results as a list and as a map page. The buttons, bridge calls and results are handled by
 * the app/galsatro classes; this class holds the search state they share.
 */
class ResultsActivity : AppCompatActivity() {
    /**
     * Set in onCreate and read by the helper classes, so none of them may run before it.
     */
    lateinit var binding: ActivityResultsBinding
    lateinit var stateView: StateView
    lateinit var listAdapter: ListingAdapter
    lateinit var headerAdapter: ResultsHeaderAdapter

    // The search.
    @JvmField var operation = "buy"
    /**
     * Empty means no typology; countActiveFilters counts it only when not blank.
     */
    @JvmField var typology = ""
    @JvmField var location = ""
    @JvmField var sort = "relevance"
    @JvmField var isNewConstruction = false
    /**
     * Prices and areas stay as raw strings: null means unset, and saveSearch also skips blank
     * values.
     */
    @JvmField var minPrice: String? = null
    @JvmField var maxPrice: String? = null
    /**
     * Null means any; openFilters sends 0 when rooms is null.
     */
    @JvmField var rooms: Int? = null
    @JvmField var bathrooms: Int? = null
    @JvmField var minArea: String? = null
    @JvmField var maxArea: String? = null
    @JvmField var hasGarage = false
    @JvmField var hasElevator = false
    @JvmField var hasPool = false
    /**
     * 0 means no radius; onCreate sets 10 when the intent carries coordinates, and a filters
     * bundle can override that.
     */
    @JvmField var radiusKm = 0
    /**
     * 0.0 counts as unset: the location picker receives null and saveSearch leaves the location
     * out.
     */
    @JvmField var centerLat = 0.0
    @JvmField var centerLng = 0.0
    /**
     * The applied zone, saved under "poly"; refreshDrawUi switches the draw label when it is
     * non-blank.
     */
    @JvmField var appliedPolygon: String? = null
    /**
     * Area bounds of a map search; loadResults clears them unless called with clearArea=false.
     */
    @JvmField var bbox: String? = null

    // Paging.
    @JvmField var isLoading = false
    @JvmField var isLastPage = false
    /**
     * loadResults always asks for page 1 and replaces the list.
     */
    @JvmField var currentPage = 1
    @JvmField var totalCount = 0
    /**
     * Set by loadResults, true only for a load that kept the area (clearArea=false).
     */
    @JvmField var isAreaSearch = false

    // The map page.
    @JvmField var mapShown = false
    @JvmField var mapOpened = false
    /**
     * Set when loadMapPage starts loading the page.
     */
    @JvmField var pageLoaded = false
    /**
     * Guards the pin redraw in loadPage; loadMapPage resets it to false before each page load.
     */
    @JvmField var mapReady = false
    @JvmField var searchedViewport: Viewport? = null
    @JvmField var currentViewport: Viewport? = null
    @JvmField var searchAreaChanged = false
    @JvmField var polygonMode = false
    /**
     * Starts as an empty string, not null; startDraw stores the points it is given or an empty
     * string.
     */
    @JvmField var polygonPoints: String? = ""
    /**
     * Shown with two decimals by onPolygonChanged.
     */
    @JvmField var polygonArea = 0.0

    /**
     * All three launchers use ResultsResultHandler, and the number 0, 1 or 2 tells it which result
     * it is handling; they are fields so that registration happens before the activity starts.
     */
    @JvmField val filtersLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultsResultHandler(this, 0)::onActivityResult)
    @JvmField val pickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultsResultHandler(this, 1)::onActivityResult)
    @JvmField val locationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultsResultHandler(this, 2)::onActivityResult)

    /** The listings the map shows as pins. */
    val mapItems: List<ListingCard> get() = listAdapter.currentItems()

    /**
     * JavaScript is enabled for the local map page, which can call back into the GalsaTro object.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        stateView = StateView(binding.stateView.root)
        // Missing extras fall back to a buy search with no typology and no place.
        operation = intent.getStringExtra("operation") ?: "buy"
        typology = intent.getStringExtra("typology") ?: ""
        location = intent.getStringExtra("location") ?: ""
        centerLat = intent.getDoubleExtra("lat", 0.0)
        centerLng = intent.getDoubleExtra("lng", 0.0)
        // A place given with its coordinates (picked or my location) is searched around, not by name.
        if (intent.hasExtra("lat")) radiusKm = 10
        // A saved search reopens with the filters that saveSearch wrote.
        intent.getBundleExtra("filters")?.let { f ->
            minPrice = f.getString("min_price"); maxPrice = f.getString("max_price")
            minArea = f.getString("min_area"); maxArea = f.getString("max_area")
            // Counts arrive as strings; a non-numeric value becomes null, meaning any.
            rooms = f.getString("rooms")?.toIntOrNull(); bathrooms = f.getString("bathrooms")?.toIntOrNull()
            // A flag is true only for the exact string "true", which is how saveSearch writes it.
            hasGarage = f.getString("has_garage") == "true"; hasElevator = f.getString("has_elevator") == "true"
            hasPool = f.getString("has_pool") == "true"; isNewConstruction = f.getString("is_new_construction") == "true"
            // Only parseable numbers replace the values taken from the intent, e.g.
            // "radius_km"="abc" keeps the radius set above.
            f.getString("radius_km")?.toIntOrNull()?.let { radiusKm = it }
            f.getString("lat")?.toDoubleOrNull()?.let { centerLat = it }
            f.getString("lng")?.toDoubleOrNull()?.let { centerLng = it }
            appliedPolygon = f.getString("poly"); bbox = f.getString("bbox")
        }
        // With no place name the label falls back to the login_country string.
        binding.tvLocation.text = location.ifBlank { getString(R.string.login_country) }

        // The four card actions share one class and are told apart by the numbers 0 to 3.
        listAdapter = ListingAdapter(ListingCardAction(this, 0), ListingCardAction(this, 1), ListingCardAction(this, 2), ListingCardAction(this, 3))
        headerAdapter = ResultsHeaderAdapter(this, ResultsUnitAction(this, 0))
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // The header adapter sits above the listing rows in a single recycler.
        binding.recycler.adapter = ConcatAdapter(headerAdapter, listAdapter)
        // ScrollHandler receives the activity, and with it access to the paging fields.
        binding.recycler.addOnScrollListener(ScrollHandler(this))
        // Pull to refresh reloads page 1 with clearArea at its default of true, dropping any area,
        // and without the full-screen loading state.
        binding.swipe.setOnRefreshListener { loadResults(showLoading = false) }

        // Each view's index in this list is the kind ResultsClickListener receives, so reordering
        // the list changes what every button does, e.g. tabRent is 0, btMap is 7 and tabBuy is 15.
        val clicks = listOf(
            binding.tabRent, binding.tabNew, binding.btBack, binding.btFilters, binding.tvModify, binding.btSave,
            binding.btSort, binding.btMap, binding.btDrawZone, binding.btZoneUndo, binding.btZoneClear,
            binding.btZoneApply, binding.btSearchArea, binding.btMyLocationMap, binding.btMapRetry, binding.tabBuy,
        )
        clicks.forEachIndexed { kind, view -> view.setOnClickListener(ResultsClickListener(this, kind)) }
        binding.tvLocation.setOnClickListener {
            // A centre coordinate of 0.0 is passed as null, so the picker gets no starting point.
            pickerLauncher.launch(LocationPickerActivity.intent(this, centerLat.takeIf { it != 0.0 }, centerLng.takeIf { it != 0.0 }))
        }

        binding.webMap.settings.javaScriptEnabled = true
        // Exposes the GalsaTro object to the page's scripts under the name "GalsaTro".
        binding.webMap.addJavascriptInterface(GalsaTro(this), "GalsaTro")
        binding.webMap.webViewClient = MapPageClient(this, 1)
        binding.webMap.webChromeClient = MapConsoleClient(1)

        refreshFilterUi()
        // A bbox restored from a saved search's filters keeps the area for the first load;
        // otherwise the area is cleared.
        loadResults(clearArea = bbox == null)
    }

    /** Loads page 1. An area search (map bounds or zone) keeps the bbox and reports through toasts. */
    @JvmOverloads
    fun loadResults(clearArea: Boolean = true, showLoading: Boolean = true) {
        // bbox and searchedViewport are dropped together so that a plain search is not bounded by
        // an older map area.
        if (clearArea) {
            bbox = null
            searchedViewport = null
        }
        // E.g. loadResults(clearArea=false) keeps the bbox and marks the load as an area search.
        isAreaSearch = !clearArea
        if (showLoading) stateView.loading()
        // replace=true makes page 1 replace the current items.
        loadPage(1, true)
    }

    fun loadPage(page: Int, replace: Boolean) {
        // isLoading is set at once, before the coroutine runs the job.
        isLoading = true
        lifecycleScope.launch {
            // The job receives the coroutine scope it runs in.
            SearchResultsJob(this@ResultsActivity, page, replace).invoke(this)
            // The pins are redrawn after each page when the map is ready, without moving the map
            // (fit=false).
            if (mapReady) renderMap(false)
        }
    }

    fun applyDisplayMode() {
        // Only one of the map and the list is visible at a time.
        binding.mapContainer.isVisible = mapShown
        binding.swipe.isVisible = !mapShown
    }

    /**
     * Eleven conditions, each counting one; operation, new construction, the zone and the bbox are
     * not counted. E.g. a typology, a minimum price and a 5 km radius give 3.
     */
    fun countActiveFilters(): Int =
        listOf(typology.isNotBlank(), minPrice != null, maxPrice != null, rooms != null, bathrooms != null,
            minArea != null, maxArea != null, hasGarage, hasElevator, hasPool, radiusKm > 0).count { it }

    fun clearFilters() {
        // Only the filters counted by countActiveFilters are reset; operation, new construction,
        // the zone and the bbox are kept.
        typology = ""
        minPrice = null; maxPrice = null; minArea = null; maxArea = null
        rooms = null; bathrooms = null
        hasGarage = false; hasElevator = false; hasPool = false
        radiusKm = 0
        refreshFilterUi()
        // loadResults with its defaults also drops the bbox.
        loadResults()
    }

    /** Tabs (buy, rent, new) and the filter counter. */
    fun refreshFilterUi() {
        // Buy shows as selected only when new construction is off, while rent and new can both
        // show at once.
        binding.indBuy.isVisible = operation == "buy" && !isNewConstruction
        binding.indRent.isVisible = operation == "rent"
        binding.indNew.isVisible = isNewConstruction
        val count = countActiveFilters()
        // E.g. 3 active filters shows results_filters_count formatted with 3.
        binding.tvFilters.text =
            if (count > 0) getString(R.string.results_filters_count, count) else getString(R.string.results_filters)
    }

    fun openFilters() {
        // rooms is sent as 0 when null; bathrooms, the centre and the zone are not sent.
        filtersLauncher.launch(
            Intent(this, FiltersActivity::class.java)
                .putExtra("operation", operation).putExtra("typology", typology)
                .putExtra("minPrice", minPrice).putExtra("maxPrice", maxPrice)
                .putExtra("rooms", rooms ?: 0).putExtra("minArea", minArea).putExtra("maxArea", maxArea)
                .putExtra("garage", hasGarage).putExtra("elevator", hasElevator).putExtra("pool", hasPool)
                .putExtra("newConstruction", isNewConstruction).putExtra("radiusKm", radiusKm),
        )
    }

    /** Saves the current search with its filters. */
    fun saveSearch() {
        lifecycleScope.launch {
            // The search is named after the place, or "Pesquisa" when the place is blank.
            val request = CreateSearchRequest(
                name = location.ifBlank { "Pesquisa" },
                operation = operation,
                typology = typology,
                location = location,
                filters = buildMap {
                    // Blank price and area fields are left out, so an empty input adds no filter key.
                    minPrice?.takeIf { it.isNotBlank() }?.let { put("min_price", it) }
                    maxPrice?.takeIf { it.isNotBlank() }?.let { put("max_price", it) }
                    // Rooms and bathrooms are sent as whole-number strings, and the key is left out
                    // when the value is null.
                    rooms?.let { put("rooms", it.toString()) }
                    bathrooms?.let { put("bathrooms", it.toString()) }
                    minArea?.takeIf { it.isNotBlank() }?.let { put("min_area", it) }
                    maxArea?.takeIf { it.isNotBlank() }?.let { put("max_area", it) }
                    // Flags are sent only as "true"; an unset flag adds no key rather than "false".
                    if (hasGarage) put("has_garage", "true")
                    if (hasElevator) put("has_elevator", "true")
                    if (hasPool) put("has_pool", "true")
                    if (isNewConstruction) put("is_new_construction", "true")
                    // Location keys are sent together or not at all, and only when the radius is
                    // positive and the latitude is not exactly 0.0, which counts as unset.
                    if (radiusKm > 0 && centerLat != 0.0) {
                        put("lat", centerLat.toString())
                        put("lng", centerLng.toString())
                        put("radius_km", radiusKm.toString())
                    }
                    // The zone and the bbox are saved only when non-blank.
                    appliedPolygon?.takeIf(String::isNotBlank)?.let { put("poly", it) }
                    bbox?.takeIf(String::isNotBlank)?.let { put("bbox", it) }
                },
            )
            // A toast reports success or generic_error; the search state itself is not changed.
            Repo.createSearch(request)
                .onSuccess { Toast.makeText(this@ResultsActivity, "Pesquisa guardada", Toast.LENGTH_SHORT).show() }
                .onFailure { Toast.makeText(this@ResultsActivity, R.string.generic_error, Toast.LENGTH_SHORT).show() }
        }
    }

    // ---- map page ----

    fun runJs(js: String) = binding.webMap.evaluateJavascript(js, null)

    /**
     * mapReady is reset so that loadPage does not send pins to a page that is still loading.
     */
    fun loadMapPage() {
        pageLoaded = true
        mapReady = false
        binding.webMap.loadUrl("file:///android_asset/map.html")
    }

    /** Sends the loaded listings to the page as pins; [fit] moves the map to show them all. */
    fun renderMap(fit: Boolean) {
        // Pins at exactly 0,0 are dropped as having no position, while a listing with only one
        // coordinate at 0 is kept.
        val pins = mapItems.filter { it.lat != 0.0 || it.lng != 0.0 }.map {
            // Each pin carries the id, the position, the formatted price as its label, and the
            // title.
            mapOf("id" to it.id, "lat" to it.lat, "lng" to it.lng, "label" to Format.priceWithSymbol(it.price), "title" to it.title)
        }
        // The pins are inlined as a JSON array literal in the call, e.g. setListings([{...}],
        // true);.
        runJs("setListings(${Gson().toJson(pins)}, $fit);")
    }

    /** Starts drawing a zone, from [points] ("lat,lng;lat,lng;…") when one is being edited. */
    fun startDraw(points: String?) {
        // Entering draw mode hides the search-this-area button.
        polygonMode = true
        polygonPoints = points.orEmpty()
        binding.btSearchArea.isVisible = false
        // The points are escaped because they are placed inside single quotes.
        runJs("startDraw('${escapeJs(polygonPoints.orEmpty())}');")
        refreshDrawUi()
        // Points are counted from the text, e.g. "1,2;3,4;" gives 2 because blank pieces are
        // skipped, and null gives 0.
        onPolygonChanged(polygonPoints.orEmpty().split(";").count { it.isNotBlank() })
    }

    fun refreshDrawUi() {
        binding.zoneBar.isVisible = polygonMode
        binding.tvDrawZone.text =
            getString(if (appliedPolygon.isNullOrBlank()) R.string.results_draw_zone else R.string.zone_title)
    }

    fun onPolygonChanged(pointCount: Int) {
        // Zero points shows the hint; otherwise the count and the area with two decimals and a dot
        // as separator, e.g. 1.5 becomes "1.50".
        binding.tvZoneInfo.text = if (pointCount == 0) getString(R.string.zone_hint)
        else getString(R.string.zone_info, pointCount, String.format(Locale.US, "%.2f", polygonArea))
    }

    /** Shows my position on the map; unless [silent], also centres on it or says it is unavailable. */
    fun locateMe(silent: Boolean) {
        val client = LocationServices.getFusedLocationProviderClient(this)
        // done is shared by the success callback, the failure handler and the delayed fallback,
        // and onLocationResult sets it.
        val done = AtomicBoolean(false)
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
            .addOnSuccessListener(this) { ResultsLocationCallback(done, silent, this, 0).invoke(it) }
            .addOnFailureListener(this, ResultsLocationFailureHandler(done, silent, this, 0))
        // No fix within 12 s: the last known position answers instead.
        binding.webMap.postDelayed(ResultsLocationRequest(done, client, silent, this), 12_000)
    }

    companion object {
        /**
         * Coordinates are added only as a pair; lat without lng adds neither, so onCreate then
         * sets no 10 km radius.
         */
        fun intent(
            context: Context, operation: String, typology: String, location: String,
            lat: Double? = null, lng: Double? = null, filters: Map<String, String>? = null,
        ): Intent = Intent(context, ResultsActivity::class.java)
            .putExtra("operation", operation).putExtra("typology", typology).putExtra("location", location)
            .apply { if (lat != null && lng != null) putExtra("lat", lat).putExtra("lng", lng) }
            .apply { if (filters != null) putExtra("filters", bundleOf(*filters.toList().toTypedArray())) }

        /** Escapes a value placed inside single quotes in a script. */
        @JvmStatic
        fun escapeJs(value: String): String =
            value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")

        @JvmStatic
        fun onLocationResult(done: AtomicBoolean, silent: Boolean, activity: ResultsActivity, location: Location?) {
            // done is set first, so the delayed fallback can tell that a result already arrived; a
            // null location shows a toast only when not silent.
            done.set(true)
            if (location == null) {
                if (!silent) Toast.makeText(activity, R.string.location_unavailable, Toast.LENGTH_SHORT).show()
                return
            }
            val lat = location.latitude
            val lng = location.longitude
            // The accuracy is passed as Location reports it, and centerOn at zoom 15 is appended
            // only when not silent.
            activity.runJs("setMyLocation($lat,$lng,${location.accuracy});" + if (silent) "" else " centerOn($lat,$lng,15);")
        }
    }
}
