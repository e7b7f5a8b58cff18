/*
 * Stand-in for Google Play services location (the device's position), which these machines lack.
 * It has only the members the app calls and reads the position from Android's LocationManager,
 * which a Robolectric run can set.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
