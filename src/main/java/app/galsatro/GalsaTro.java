package app.galsatro;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;
import runtime.Intrinsics;
import tasks.ActivityTask;

/**
 * JavaScript calls these methods on a background thread; each one only posts its work to the UI
 * thread.
 */
public final class GalsaTro {
    public final ResultsActivity activity;

    public GalsaTro(ResultsActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void mapError(String message) {
        // A null message throws here, on the bridge thread, and nothing is posted.
        Intrinsics.checkNotNullParameter(message, "message");
        Log.w("TerravoMap", "map error: " + message);
        this.activity.runOnUiThread(new ResultsDelayedTask(this.activity, 2));
    }

    @JavascriptInterface
    public final void openListing(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Activity activity = this.activity;
        activity.runOnUiThread(new ActivityTask(activity, 5, id));
    }

    @JavascriptInterface
    public final void polygonChanged(String points, int index, double area) {
        Intrinsics.checkNotNullParameter(points, "points");
        ResultsActivity resultsActivity = this.activity;
        resultsActivity.runOnUiThread(new PolygonUpdate(resultsActivity, points, area, index));
    }

    @JavascriptInterface
    public final void ready() {
        this.activity.runOnUiThread(new ResultsDelayedTask(this.activity, 1));
    }

    @JavascriptInterface
    public final void viewportChanged(double minLat, double minLng, double maxLat, double maxLng, double zoom, int mode) {
        ResultsActivity resultsActivity = this.activity;
        // The activity is the sixth constructor argument, after zoom, not the first.
        resultsActivity.runOnUiThread(new ViewportUpdate(minLat, minLng, maxLat, maxLng, zoom, resultsActivity, mode));
    }
}
