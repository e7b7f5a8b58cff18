package app.galsatro;

import android.location.Location;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import callbacks.l_2;

/**
 * Success callback for a location lookup. Both kinds forward to ResultsActivity.y with the shared
 * flag, refresh and the delivered Location.
 */
public final class ResultsLocationCallback implements l_2 {

    public final int kind;
    public final AtomicBoolean done;
    public final boolean refresh;
    public final ResultsActivity activity;

    public ResultsLocationCallback(AtomicBoolean atomicBoolean, boolean refresh, ResultsActivity resultsActivity, int kind) {
        this.kind = kind;
        this.done = atomicBoolean;
        this.refresh = refresh;
        this.activity = resultsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AtomicBoolean atomicBoolean = this.done;
                // obj is cast directly, so it must be a Location or null.
                ResultsActivity.y(atomicBoolean, this.refresh, this.activity, (Location) obj);
                return y7.l_2.a;
            default:
                AtomicBoolean atomicBoolean2 = this.done;
                ResultsActivity.y(atomicBoolean2, this.refresh, this.activity, (Location) obj);
                return y7.l_2.a;
        }
    }
}
