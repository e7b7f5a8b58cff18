package app.location;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.callbacks.CallbackAdapter;
import app.fused.FusedLocationClient;
import app.googleapi.ApiSettings;
import app.googleapi.NoApiOptions;
import app.locationapi.LocationApi;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Mode 0 serves the location picker and any other mode the results screen. The host is cast to
 * match, so a mismatched host throws ClassCastException.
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
        int mode = this.mode;
        AppCompatActivity host = this.host;
        switch (mode) {
            case 0:
                LocationPickerActivity locationPickerActivity = (LocationPickerActivity) host;
                locationPickerActivity.mapReady = true;
                locationPickerActivity.runJs("setMode('pick');");
                Double initialLat = locationPickerActivity.initialLat;
                Double initialLng = locationPickerActivity.initialLng;
                // A starting point given to the picker wins over the device's location.
                if (initialLat != null && initialLng != null) {
                    locationPickerActivity.setPickedLocation(initialLat, initialLng, true, null, null);
                    return;
                } else {
                    // Without fine location permission nothing is requested, and the map opens
                    // with no pick.
                    if (ContextCompat.checkSelfPermission(locationPickerActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        Object lastLocation;
                        // Failures while building the client or asking for the last location are
                        // caught and turned into a failure result, so page loading never throws
                        // from here.
                        try {
                            // Static read that triggers the location API's class initialization
                            int initMarker = LocationApi.INIT_MARKER;
                            lastLocation = new FusedLocationClient(locationPickerActivity, locationPickerActivity, FusedLocationClient.API, NoApiOptions.INSTANCE, ApiSettings.DEFAULT).getLastLocation();
                        } catch (Throwable throwable) {
                            lastLocation = ResultKt.createFailure(throwable);
                        }
                        // A failure result becomes a null task, and then nothing further happens.
                        Task task = (Task) (lastLocation instanceof Result.Failure ? null : lastLocation);
                        if (task != null) {
                            // The success callback runs on the main thread.
                            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CallbackAdapter(14, new PickerCallback2(locationPickerActivity, 1)));
                            return;
                        }
                        return;
                    }
                    return;
                }
            default:
                ResultsActivity resultsActivity = (ResultsActivity) host;
                resultsActivity.mapReady = true;
                resultsActivity.runJs("setMode('browse');");
                String polygon = resultsActivity.appliedPolygon;
                // A null or blank polygon clears any drawn polygon with an empty string.
                if (polygon != null && !StringsKt.isBlank(polygon)) {
                    String appliedPolygon = resultsActivity.appliedPolygon;
                    Intrinsics.checkNotNull(appliedPolygon);
                    // The polygon is escaped because it is placed inside single quotes in the
                    // script.
                    resultsActivity.runJs("setAppliedPolygon('" + ResultsActivity.escapeJs(appliedPolygon) + "');");
                } else {
                    resultsActivity.runJs("setAppliedPolygon('');");
                }
                // Items are drawn after the mode and polygon are set.
                resultsActivity.renderMap(resultsActivity.mapItems);
                return;
        }
    }
}
