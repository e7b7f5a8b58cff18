package app.galsatro;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.CallbackAdapter;
import e4.c_2;
import l4.k_2;
import l4.q_2;

/**
 * Starts a single location request. The same AtomicBoolean is handed to the success and failure
 * callbacks.
 */
public final class ResultsLocationRequest implements Runnable {

    public final AtomicBoolean started;
    public final c_2 task;
    public final boolean refresh;
    public final ResultsActivity activity;

    public ResultsLocationRequest(AtomicBoolean atomicBoolean, c_2 client, boolean refresh, ResultsActivity resultsActivity) {
        this.started = atomicBoolean;
        this.task = client;
        this.refresh = refresh;
        this.activity = resultsActivity;
    }

    @Override
    public final void run() {
        int i = ResultsActivity.w0;
        final AtomicBoolean atomicBoolean = this.started;
        // Runs at most once.
        if (!atomicBoolean.compareAndSet(false, true)) {
            return;
        }
        q_2 pending = this.task.d();
        final boolean refresh = this.refresh;
        final ResultsActivity activity = this.activity;
        // Success and failure both end in ResultsActivity.y with the same flag and refresh, so y
        // gets either a Location or null.
        final ResultsLocationCallback onSuccessListener = new ResultsLocationCallback(atomicBoolean, refresh, activity, 1);
        CallbackAdapter callbackAdapter = new CallbackAdapter(24, onSuccessListener);
        pending.getClass();
        pending.e(k_2.a, callbackAdapter);
        final ResultsLocationFailureHandler onFailureListener = new ResultsLocationFailureHandler(atomicBoolean, refresh, activity, 1);
        pending.d(onFailureListener);
    }
}
