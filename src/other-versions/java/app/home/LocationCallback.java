/*
 * Implements k8.l_2 so that a Location delivered through invoke reaches HomeFragment's static
 * handlers, together with the client, done flag, fragment and context they need. Kind 0 and the
 * default kind pass the Location, possibly null, straight to onLocationResult. Kind 1 sends a null
 * Location, or one for which s3.a_2.O returns true, to onLocationTimeout instead; any other
 * Location goes to onLocationResult.
 */
package app.home;

import android.content.Context;
import android.location.Location;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationCallback implements k8.l_2 {
    public final int kind;
    public final e4.c_2 client;
    /**
     * The same AtomicBoolean instance is passed on in every branch, so all callbacks built for one
     * request hand the handlers one shared flag.
     */
    public final AtomicBoolean done;
    public final HomeFragment fragment;
    public final Context context;

    public LocationCallback(e4.c_2 client, AtomicBoolean atomicBoolean, HomeFragment homeFragment, Context context, int i) {
        this.kind = i;
        this.client = client;
        this.done = atomicBoolean;
        this.fragment = homeFragment;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                HomeFragment.onLocationResult(this.client, this.done, this.fragment, this.context, (Location) obj);
                break;
            case 1:
                Location location = (Location) obj;
                AtomicBoolean atomicBoolean = this.done;
                HomeFragment homeFragment = this.fragment;
                Context context = this.context;
                if (location == null || s3.a_2.O(location)) {
                    HomeFragment.onLocationTimeout(atomicBoolean, context, homeFragment);
                    break;
                } else {
                    HomeFragment.onLocationResult(this.client, atomicBoolean, homeFragment, context, location);
                    break;
                }
            default:
                HomeFragment.onLocationResult(this.client, this.done, this.fragment, this.context, (Location) obj);
                break;
        }
        return y7.l_2.a;
    }
}
