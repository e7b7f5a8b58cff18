package app.galsatro;

import android.view.View;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;
import com.elnotro.imobiliaria.ui.results.Viewport;

/** Mapa → pesquisa: decide se o raio do mapa difere do da pesquisa e, só então,
 *  mostra o chip. Não toca nos resultados. */
public final class ViewportUpdate implements Runnable {
    public final ResultsActivity activity;
    public final double minLat;
    public final double minLng;
    public final double maxLat;
    public final double maxLng;
    public final double zoom;
    public final int mode;

    public ViewportUpdate(double minLat, double minLng, double maxLat, double maxLng, double zoom, ResultsActivity activity, int mode) {
        this.minLat = minLat;
        this.minLng = minLng;
        this.maxLat = maxLat;
        this.maxLng = maxLng;
        this.zoom = zoom;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The viewport and centre are stored before the early return, so they track the latest
        // report even when the chip is not updated.
        Viewport viewport = new Viewport(this.minLat, this.minLng, this.maxLat, this.maxLng, this.zoom);
        ResultsActivity resultsActivity = this.activity;
        resultsActivity.currentViewport = viewport;
        resultsActivity.centerLat = (this.minLat + this.maxLat) / 2.0d;
        resultsActivity.centerLng = (this.minLng + this.maxLng) / 2.0d;
        // Before the map is ready, or while a polygon is being drawn, the chip is left exactly as
        // it was.
        if (!resultsActivity.mapReady || resultsActivity.polygonMode) {
            return;
        }
        boolean changed = false;
        // Any mode other than 1 (moved by the user) leaves changed false, which hides the chip.
        if (this.mode == 1) {
            Viewport sent = resultsActivity.searchedViewport;
            // With no searched area yet, any viewport counts as a change. Otherwise it counts as a
            // change when some edge moved 18% or more of the current span.
            changed = sent == null || !viewport.similarTo(sent);
        }
        resultsActivity.searchAreaChanged = changed;
        View chip = resultsActivity.binding.btSearchArea;
        chip.setVisibility(changed ? View.VISIBLE : View.GONE);
        // Enabled and full opacity are reset on every call, hidden or not.
        chip.setEnabled(true);
        chip.setAlpha(1.0f);
    }
}
