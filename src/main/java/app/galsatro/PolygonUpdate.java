/*
 * Copies a polygon drawn on the map into the results activity on the UI thread, then notifies the
 * activity with the point count.
 */
package app.galsatro;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;

/** Mapa → pesquisa: o desenho mudou. Guarda os pontos e a área e atualiza o estado. */
public final class PolygonUpdate implements Runnable {
    public final ResultsActivity activity;
    public final String points;
    public final double area;
    public final int pointCount;

    public PolygonUpdate(ResultsActivity activity, String points, double area, int pointCount) {
        this.activity = activity;
        this.points = points;
        this.area = area;
        this.pointCount = pointCount;
    }

    @Override
    public final void run() {
        // Updates that arrive after polygon mode is switched off are dropped.
        if (!this.activity.polygonMode) {
            return;
        }
        // The points and area are stored before onPolygonChanged so that the callback can read the
        // new values.
        this.activity.polygonPoints = this.points;
        this.activity.polygonArea = this.area;
        this.activity.onPolygonChanged(this.pointCount);
    }
}
