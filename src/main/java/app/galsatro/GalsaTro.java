/*
 * Receives calls from the map page in a WebView and passes each one to the UI thread of the
 * results activity, because JavaScript interface methods run on a background thread. Drawing and
 * viewport events become PolygonUpdate and ViewportUpdate runnables. Ready and error events become
 * ResultsDelayedTask with codes 1 and 2. A listing tap opens DetailActivity for the given id.
 */
package app.galsatro;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.elnotro.imobiliaria.ui.detail.DetailActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

public final class GalsaTro {
    public final ResultsActivity activity;

    public GalsaTro(ResultsActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void mapError(String message) {
        Log.w("DemoMap", "map error: " + message);
        this.activity.runOnUiThread(new ResultsDelayedTask(this.activity, 2));
    }

    @JavascriptInterface
    public final void openListing(String id) {
        Activity activity = this.activity;
        activity.runOnUiThread(() -> activity.startActivity(DetailActivity.Companion.intent(activity, id)));
    }

    @JavascriptInterface
    public final void polygonChanged(String points, int pointCount, double area) {
        ResultsActivity resultsActivity = this.activity;
        // The arguments are reordered to match the PolygonUpdate constructor, which takes area
        // before pointCount.
        resultsActivity.runOnUiThread(new PolygonUpdate(resultsActivity, points, area, pointCount));
    }

    @JavascriptInterface
    public final void ready() {
        this.activity.runOnUiThread(new ResultsDelayedTask(this.activity, 1));
    }

    @JavascriptInterface
    public final void viewportChanged(double minLat, double minLng, double maxLat, double maxLng, double zoom, int mode) {
        ResultsActivity resultsActivity = this.activity;
        resultsActivity.runOnUiThread(new ViewportUpdate(minLat, minLng, maxLat, maxLng, zoom, resultsActivity, mode));
    }
}
