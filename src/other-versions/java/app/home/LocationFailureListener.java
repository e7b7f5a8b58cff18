/*
 * Turns a failed location task into a call to onLocationResult with a null Location. The failure
 * therefore follows the result path rather than the timeout path that LocationFailureHandler uses.
 */
package app.home;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationFailureListener implements l4.e_2 {

    public final e4.c_2 client;
    public final AtomicBoolean done;
    public final HomeFragment home;
    public final Context context;

    public LocationFailureListener(Context context, e4.c_2 client, AtomicBoolean atomicBoolean, HomeFragment homeFragment) {
        this.client = client;
        this.done = atomicBoolean;
        this.home = homeFragment;
        this.context = context;
    }

    @Override
    public final void u(Exception exc) {
        HomeFragment.onLocationResult(this.client, this.done, this.home, this.context, null);
    }
}
