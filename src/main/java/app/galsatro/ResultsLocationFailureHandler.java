/*
 * Pairs with ResultsLocationCallback on the last-location task. A failed lookup still reaches
 * ResultsActivity.onLocationResult, with the same shared flag and silent setting as a success.
 */
package app.galsatro;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Failure listener of a location lookup: reports to onLocationResult with a null Location.
 */
public final class ResultsLocationFailureHandler implements OnFailureListener {
    public final int kind;
    public final AtomicBoolean done;
    public final boolean silent;
    public final ResultsActivity activity;

    public ResultsLocationFailureHandler(AtomicBoolean atomicBoolean, boolean silent, ResultsActivity resultsActivity, int kind) {
        this.kind = kind;
        this.done = atomicBoolean;
        this.silent = silent;
        this.activity = resultsActivity;
    }

    @Override
    public void onFailure(Exception exc) {
        // The exception is not passed on, and only the null Location marks the failure.
        ResultsActivity.onLocationResult(this.done, this.silent, this.activity, null);
    }
}
