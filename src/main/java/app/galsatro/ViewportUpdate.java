package app.galsatro;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;
import databinding.ResultsBinding;
import runtime.Intrinsics;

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
        // Any mode other than 1 leaves changed false, which hides the chip.
        if (this.mode == 1) {
            Viewport sent = resultsActivity.searchedViewport;
            // With no searched area yet, any viewport counts as a change.
            if (sent == null) {
                changed = true;
            } else {
                // Both spans are floored at 0.0001 so a collapsed box still needs a nonzero shift;
                // e.g. a span of 0.05 gives a threshold of 0.009.
                double span = this.maxLat - this.minLat;
                double minEdgeSpan = 0.0001d;
                if (span < 1.0E-4d) {
                    span = 1.0E-4d;
                }
                double lngEdgeSpan = this.maxLng - this.minLng;
                if (!(lngEdgeSpan < 1.0E-4d)) {
                    minEdgeSpan = lngEdgeSpan;
                }
                // Conta como mudança quando alguma borda se desloca 18% ou mais da extensão atual.
                changed = !(Math.abs(this.minLat - sent.minLat) < span * 0.18d && Math.abs(this.maxLat - sent.maxLat) < span * 0.18d && Math.abs(this.minLng - sent.minLng) < minEdgeSpan * 0.18d && Math.abs(this.maxLng - sent.maxLng) < minEdgeSpan * 0.18d);
            }
        }
        resultsActivity.searchAreaChanged = changed;
        final ResultsBinding resultsBinding = resultsActivity.binding;
        // binding must be assigned before this runs; otherwise this throws.
        if (resultsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final boolean visible = changed;
        resultsBinding.searchAreaChip.setVisibility(visible ? 0 : 8);
        // Enabled and full opacity are reset on every call, hidden or not.
        resultsBinding.searchAreaChip.setEnabled(true);
        resultsBinding.searchAreaChip.setAlpha(1.0f);
        return;
    }
}
