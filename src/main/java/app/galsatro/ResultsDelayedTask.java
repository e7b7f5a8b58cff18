package app.galsatro;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import app.databinding.ResultsBinding;

/**
 * Runnable posted against the results screen. Kind 0 calls A(true), kind 1 sets n0 and switches to
 * browse mode, and any other kind shows the map error.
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
        int kind = this.kind;
        ResultsActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = ResultsActivity.w0;
                activity.A(true);
                return;
            case 1:
                // n0 is set before A(s0). The map toggle in ResultsClickListener only calls
                // A(false) once n0 is true.
                activity.n0 = true;
                ResultsBinding resultsBinding = activity.F;
                if (resultsBinding != null) {
                    resultsBinding.q.setVisibility(8);
                    // setMode('browse') goes through u, the same path as the draw commands.
                    activity.u("setMode('browse');");
                    activity.A(activity.s0);
                    return;
                }
                l8.i.h("binding");
                throw null;
            default:
                ResultsBinding resultsBinding2 = activity.F;
                if (resultsBinding2 != null) {
                    // Shows q with the map_error text. ResultsClickListener kind 14 hides it
                    // again.
                    resultsBinding2.q.setVisibility(0);
                    ResultsBinding resultsBinding3 = activity.F;
                    if (resultsBinding3 != null) {
                        resultsBinding3.B.setText(activity.getString(R.string.map_error));
                        return;
                    }
                    l8.i.h("binding");
                    throw null;
                }
                l8.i.h("binding");
                throw null;
        }
    }
}
