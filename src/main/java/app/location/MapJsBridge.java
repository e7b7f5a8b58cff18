/*
 * Receives calls from the map page's JavaScript and hands each one to the picker activity's UI
 * thread, because interface methods like these are invoked off that thread.
 */
package app.location;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

public final class MapJsBridge {
    public final LocationPickerActivity activity;

    public MapJsBridge(LocationPickerActivity locationPickerActivity) {
        this.activity = locationPickerActivity;
    }

    @JavascriptInterface
    public final void mapError(String message) {
        Log.w("DemoMap", "picker map error: ".concat(message));
        // Mode 1 makes the runnable show the map error toast, while ready() passes mode 0 to the
        // same runnable class.
        this.activity.runOnUiThread(new MapReadyRunnable(this.activity, 1));
    }

    @JavascriptInterface
    public final void pick(double lat, double lng) {
        this.activity.runOnUiThread(new PickPositionRunnable(lat, lng, this.activity));
    }

    @JavascriptInterface
    public final void ready() {
        this.activity.runOnUiThread(new MapReadyRunnable(this.activity, 0));
    }
}
