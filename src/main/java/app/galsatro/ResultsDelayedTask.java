package app.galsatro;

import android.view.View;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

/**
 * Runnable posted against the results screen. Kind 0 renders the pins fitting the map to them,
 * kind 1 marks the map ready and switches to browse mode, and any other kind shows the map error.
 */
public final class ResultsDelayedTask implements Runnable {

    // Selects which task this instance runs.
    public final int kind;
    public final ResultsActivity activity;

    public ResultsDelayedTask(ResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ResultsActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.renderMap(true);
                return;
            case 1:
                // mapReady is set before the pins are rendered. The map toggle in
                // ResultsClickListener only renders them itself once mapReady is true.
                activity.mapReady = true;
                activity.binding.mapError.setVisibility(View.GONE);
                // setMode('browse') goes through runJs, the same path as the draw commands.
                activity.runJs("setMode('browse');");
                activity.renderMap(activity.mapOpened);
                return;
            default:
                // Shows the error panel with the map_error text. ResultsClickListener kind 14
                // hides it again.
                activity.binding.mapError.setVisibility(View.VISIBLE);
                activity.binding.tvMapError.setText(activity.getString(R.string.map_error));
        }
    }
}
