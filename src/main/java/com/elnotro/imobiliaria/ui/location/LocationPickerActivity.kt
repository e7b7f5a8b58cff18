/*
 * Lets the user choose a point on a map page shown in a WebView and returns it to the caller.
 * State lives in public fields that the app.location helpers, the JavaScript bridge and the search
 * watcher can read and write. setPickedLocation stores a new point, moves the map marker once
 * mapReady is true and starts reverse geocoding when no name is given. requestMyLocation asks the
 * fused provider for a fix with a 12 s fallback to the last known position, and onLocationResult
 * lets only the first of those answers through.
 */
package com.elnotro.imobiliaria.ui.location

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.location.LocationCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.location.MapConsoleClient
import app.location.MapJsBridge
import app.location.MapPageClient
import app.location.PickerLocationCallback
import app.location.PickerClickListener
import app.location.PickerFailureListener
import app.location.ReverseGeocodeJob
import app.location.SearchTextWatcher
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.databinding.ActivityLocationPickerBinding
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Picks a place on the map page (tap, place search or my location), names it through reverse
 * geocoding and returns it: location_name, location_address, location_city, location_lat,
 * location_lng. The buttons, bridge calls and searches are handled by the app/location classes.
 */
class LocationPickerActivity : AppCompatActivity() {
    lateinit var binding: ActivityLocationPickerBinding
    lateinit var adapter: PlaceAdapter

    /**
     * Set together, and only when the caller passed both coordinates; otherwise both stay null.
     */
    @JvmField var initialLat: Double? = null
    @JvmField var initialLng: Double? = null
    /**
     * Until it is true, setPickedLocation updates the fields but sends no script to the page.
     */
    @JvmField var mapReady = false
    @JvmField var pickedLat: Double? = null
    @JvmField var pickedLng: Double? = null
    @JvmField var pickedName = ""
    @JvmField var pickedAddress = ""
    @JvmField var pickedCity = ""
    @JvmField var pickedFallbackAddress = ""
    @JvmField var myLat: Double? = null
    @JvmField var myLng: Double? = null
    @JvmField var myAccuracy: Float? = null
    @JvmField var ignoreTextChange = false
    @JvmField var searchJob: Job? = null
    /**
     * The reverse-geocode coroutine for the latest pick; each new pick cancels it before possibly
     * starting another.
     */
    private var reverseJob: Job? = null

    // The permission answer.
    @JvmField val locationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onLocationPermissionGranted()
            else Toast.makeText(this, R.string.location_denied, Toast.LENGTH_SHORT).show()
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras are required; the 0.0 defaults are never used because presence is checked
        // first.
        if (intent.hasExtra("location_lat") && intent.hasExtra("location_lng")) {
            initialLat = intent.getDoubleExtra("location_lat", 0.0)
            initialLng = intent.getDoubleExtra("location_lng", 0.0)
        }

        // Mode 0 of PickerLocationCallback serves the suggestion rows; onLocationResult uses mode
        // 1 for a device fix.
        adapter = PlaceAdapter(PickerLocationCallback(this, 0))
        binding.resultsList.layoutManager = LinearLayoutManager(this)
        binding.resultsList.adapter = adapter
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))
        // One listener class for three buttons, told apart by the index: 0 back, 1 my location, 2
        // confirm.
        binding.btBack.setOnClickListener(PickerClickListener(this, 0))
        binding.btMyLocation.setOnClickListener(PickerClickListener(this, 1))
        binding.btConfirm.setOnClickListener(PickerClickListener(this, 2))

        // JavaScript and the bridge are set up before loadUrl, because an added JavaScript
        // interface only reaches pages loaded after it.
        binding.webMap.settings.javaScriptEnabled = true
        binding.webMap.addJavascriptInterface(MapJsBridge(this), "MapJsBridge")
        binding.webMap.webViewClient = MapPageClient(this, 0)
        binding.webMap.webChromeClient = MapConsoleClient(0)
        binding.webMap.loadUrl("file:///android_asset/map.html")
    }

    /**
     * Asynchronous, and the script's result is discarded.
     */
    fun runJs(js: String) = binding.webMap.evaluateJavascript(js, null)

    /** Selects a point; [center] moves the map to it. Without a [name] the point is reverse-geocoded. */
    fun setPickedLocation(lat: Double, lng: Double, center: Boolean, name: String?, address: String?) {
        pickedLat = lat
        pickedLng = lng
        pickedName = name.orEmpty()
        pickedAddress = address.orEmpty()
        // City and fallback address from the previous point are cleared, so text from an earlier
        // reverse geocode does not stay with the new point.
        pickedCity = ""
        pickedFallbackAddress = ""
        // Doubles are written with a dot on every locale, giving e.g.
        // setPickPosition(38.7,-9.1,true);
        if (mapReady) runJs("setPickPosition($lat,$lng,$center);")
        reverseJob?.cancel()
        // A null or blank address hides the line instead of showing an empty row.
        binding.addressText.isVisible = !address.isNullOrBlank()
        binding.addressText.text = address.orEmpty()
        if (name != null) {
            binding.titleText.text = name
        } else {
            binding.titleText.text = getString(R.string.picker_resolving)
            // Runs in lifecycleScope, so it also stops when the activity is destroyed.
            reverseJob = lifecycleScope.launch { ReverseGeocodeJob(lat, lng, this@LocationPickerActivity).run() }
        }
    }

    /**
     * Cancels any running search, hides the result, progress, empty and hint views and shows the
     * map again.
     */
    fun hideSuggestions() {
        searchJob?.cancel()
        binding.resultsList.isVisible = false
        binding.progress.isVisible = false
        binding.emptyView.isVisible = false
        binding.searchHint.isVisible = false
        binding.mapContainer.isVisible = true
    }

    fun onLocationPermissionGranted() = requestMyLocation()

    /** The current fix; if none has answered within 12 s, the last known position. */
    fun requestMyLocation() {
        val client = LocationServices.getFusedLocationProviderClient(this)
        // Passed to every success and failure listener of both requests, so that only one answer
        // is acted on.
        val done = AtomicBoolean(false)
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, CancellationTokenSource().token)
            .addOnSuccessListener(this) { onLocationResult(done, this, it) }
            .addOnFailureListener(this, PickerFailureListener(done, this, 0))
        // Checked 12 000 ms later on the main thread; if the current-fix request has already
        // answered, done is true and nothing more is asked.
        binding.root.postDelayed({
            if (!done.get()) {
                client.lastLocation.addOnSuccessListener(this) { onLocationResult(done, this, it) }
                    .addOnFailureListener(this, PickerFailureListener(done, this, 1))
            }
        }, 12_000)
    }

    companion object {
        fun intent(context: Context, lat: Double?, lng: Double?): Intent =
            Intent(context, LocationPickerActivity::class.java)
                .apply { if (lat != null && lng != null) putExtra("location_lat", lat).putExtra("location_lng", lng) }

        /** The first answer wins; a fix replaces the picked point, no fix says so. */
        @JvmStatic
        fun onLocationResult(done: AtomicBoolean, activity: LocationPickerActivity, location: Location?) {
            // compareAndSet lets one answer through: if the fix arrives at 3 s, the 12 s check
            // finds done true; if the fallback answers first, a late fix stops here.
            if (!done.compareAndSet(false, true)) return
            // A null location also uses up the single answer, so any later result is ignored.
            if (location == null) {
                Toast.makeText(activity, R.string.location_unavailable, Toast.LENGTH_SHORT).show()
                return
            }
            // Asked for explicitly, my position replaces the picked point (a mock fix is not taken).
            if (!LocationCompat.isMock(location)) {
                activity.pickedLat = null
                activity.pickedLng = null
            }
            // Mode 1 applies the device position; a mock fix also arrives here, but with the
            // earlier picked point kept.
            PickerLocationCallback(activity, 1).invoke(location)
        }
    }
}
