package app.galsatro;

import com.elnotro.imobiliaria.ui.results.ResultsActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The timeout fallback of a location request: asks for the last known location. The same
 * AtomicBoolean is handed to the success and failure callbacks.
 */
public final class ResultsLocationRequest implements Runnable {

    public final AtomicBoolean started;
    public final FusedLocationProviderClient client;
    public final boolean silent;
    public final ResultsActivity activity;

    public ResultsLocationRequest(AtomicBoolean atomicBoolean, FusedLocationProviderClient client, boolean silent, ResultsActivity resultsActivity) {
        this.started = atomicBoolean;
        this.client = client;
        this.silent = silent;
        this.activity = resultsActivity;
    }

    @Override
    public final void run() {
        // Runs at most once, and not at all once a fix has been answered.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        // Success and failure both end in ResultsActivity.onLocationResult with the same flag and
        // silent, so it gets either a Location or null.
        ResultsLocationCallback onSuccess = new ResultsLocationCallback(started, silent, activity, 1);
        client.getLastLocation()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess::invoke)
                .addOnFailureListener(new ResultsLocationFailureHandler(started, silent, activity, 1));
    }
}
