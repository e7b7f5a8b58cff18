package app.galsatro;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import callbacks.a_2;
import y7.l_2;

/**
 * Callback with no arguments, tied to a results activity. Every kind returns the shared unit value
 * l_2.a.
 */
public final class ResultsUnitAction implements a_2 {

    // Selects which action this instance performs.
    public final int kind;
    public final ResultsActivity activity;

    public ResultsUnitAction(ResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        l_2 unit = l_2.a;
        ResultsActivity activity = this.activity;
        // Kinds 0 and 1 both call t(). Any other kind calls C with false and 3.
        switch (kind) {
            case 0:
                int i = ResultsActivity.w0;
                activity.t();
                return unit;
            case 1:
                int i2 = ResultsActivity.w0;
                activity.t();
                return unit;
            default:
                ResultsActivity.C(activity, false, 3);
                return unit;
        }
    }
}
