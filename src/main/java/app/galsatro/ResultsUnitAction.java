package app.galsatro;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback with no arguments, tied to a results activity.
 */
public final class ResultsUnitAction implements Function0<Unit> {

    // Selects which action this instance performs.
    public final int kind;
    public final ResultsActivity activity;

    public ResultsUnitAction(ResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        // Kinds 0 and 1 both clear the filters. Any other kind reloads.
        if (kind == 0 || kind == 1) {
            activity.clearFilters();
        } else {
            activity.loadResults();
        }
        return Unit.INSTANCE;
    }
}
