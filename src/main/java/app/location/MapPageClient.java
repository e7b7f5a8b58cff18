package app.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

/**
 * When the map page finishes loading, sets the host screen's map to its mode and sends it starting
 * data. The mode passed in picks which activity the host is cast to, so a mismatched pair fails
 * with a ClassCastException. Mode 0 drives the location picker, centring on a preset point or else
 * on the device's last known location; any other mode drives the results screen.
 */
public final class MapPageClient extends WebViewClient {
    public final int mode;
    public final AppCompatActivity host;

    public MapPageClient(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            case 0: {
                LocationPickerActivity locationPickerActivity = (LocationPickerActivity) host;
                locationPickerActivity.mapReady = true;
                locationPickerActivity.runJs("setMode('pick');");
                Double initialLat = locationPickerActivity.initialLat;
                Double initialLng = locationPickerActivity.initialLng;
                // A preset point wins over the device location; both values must be non-null, so a
                // half-set pair falls through to the permission check.
                if (initialLat != null && initialLng != null) {
                    locationPickerActivity.setPickedLocation(initialLat, initialLng, true, null, null);
                    return;
                }
                if (ContextCompat.checkSelfPermission(locationPickerActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Failures while building the client or asking for the last location are
                    // caught, so page loading never throws from here; nothing further happens.
                    Task<Location> task;
                    try {
                        task = LocationServices.getFusedLocationProviderClient(locationPickerActivity).getLastLocation();
                    } catch (Throwable throwable) {
                        task = null;
                    }
                    // The listener runs on the main thread, and a task that succeeds without a
                    // last known fix hands the callback a null Location.
                    if (task != null) {
                        PickerLocationCallback callback = new PickerLocationCallback(locationPickerActivity, 1);
                        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback::invoke);
                    }
                }
                return;
            }
            default: {
                ResultsActivity resultsActivity = (ResultsActivity) host;
                resultsActivity.mapReady = true;
                resultsActivity.runJs("setMode('browse');");
                String polygon = resultsActivity.appliedPolygon;
                // A blank or null polygon is sent as an empty string; any other text goes through
                // escapeJs before being placed inside the single-quoted JS literal.
                if (polygon != null && !polygon.isBlank()) {
                    resultsActivity.runJs("setAppliedPolygon('" + ResultsActivity.escapeJs(polygon) + "');");
                } else {
                    resultsActivity.runJs("setAppliedPolygon('');");
                }
                // Rendering comes after the mode and polygon are set on the page.
                resultsActivity.renderMap(resultsActivity.mapOpened);
            }
        }
    }
}
