/*
 * Sends any failure of a location task to HomeFragment.onLocationTimeout with the shared done
 * flag, context and fragment. Both kinds behave identically, and the exception itself is never
 * looked at.
 */
package app.home;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationFailureHandler implements l4.e_2 {
    public final int kind;
    public final AtomicBoolean done;
    public final Context context;
    public final HomeFragment fragment;

    public LocationFailureHandler(AtomicBoolean atomicBoolean, Context context, HomeFragment homeFragment, int i) {
        this.kind = i;
        this.done = atomicBoolean;
        this.context = context;
        this.fragment = homeFragment;
    }

    @Override
    public final void u(Exception exc) {
        // The kind does not change the outcome; both branches make the same call.
        switch (this.kind) {
            case 0:
                HomeFragment.onLocationTimeout(this.done, this.context, this.fragment);
                return;
            default:
                HomeFragment.onLocationTimeout(this.done, this.context, this.fragment);
                return;
        }
    }
}
