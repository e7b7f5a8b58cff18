/*
 * Treats a failed location request like one that found no location, by passing null to the
 * picker's shared location-result handler together with the same loaded flag.
 */
package app.location;

import com.google.android.gms.tasks.OnFailureListener;

import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PickerFailureListener implements OnFailureListener {
    public final int mode;
    public final AtomicBoolean loaded;
    public final LocationPickerActivity activity;

    public PickerFailureListener(AtomicBoolean atomicBoolean, LocationPickerActivity locationPickerActivity, int mode) {
        this.mode = mode;
        this.loaded = atomicBoolean;
        this.activity = locationPickerActivity;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        // The exception itself is dropped, so only the null location reaches the handler.
        LocationPickerActivity.onLocationResult(this.loaded, this.activity, null);
    }
}
