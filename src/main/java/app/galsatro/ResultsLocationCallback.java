package app.galsatro;

import android.location.Location;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Success callback for a location lookup. Both kinds forward to ResultsActivity.onLocationResult
 * with the shared flag, silent and the delivered Location.
 */
public final class ResultsLocationCallback implements Function1<Location, Unit> {

    public final int kind;
    public final AtomicBoolean done;
    public final boolean silent;
    public final ResultsActivity activity;

    public ResultsLocationCallback(AtomicBoolean atomicBoolean, boolean silent, ResultsActivity resultsActivity, int kind) {
        this.kind = kind;
        this.done = atomicBoolean;
        this.silent = silent;
        this.activity = resultsActivity;
    }

    @Override
    public final Unit invoke(Location location) {
        ResultsActivity.onLocationResult(this.done, this.silent, this.activity, location);
        return Unit.INSTANCE;
    }
}
