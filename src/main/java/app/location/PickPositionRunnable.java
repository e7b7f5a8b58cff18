/*
 * Applies a point picked on the map page to the picker, on the UI thread.
 */
package app.location;

import android.view.View;

import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

public final class PickPositionRunnable implements Runnable {
    public final double lat;
    public final double lng;
    public final LocationPickerActivity activity;

    public PickPositionRunnable(double lat, double lng, LocationPickerActivity locationPickerActivity) {
        this.lat = lat;
        this.lng = lng;
        this.activity = locationPickerActivity;
    }

    @Override
    public final void run() {
        // Math.abs of NaN compares false, and the absolute value of an infinity exceeds MAX_VALUE,
        // so both are dropped without touching the hint.
        double lat = this.lat;
        // Only finite coordinates are accepted
        if (Math.abs(lat) <= Double.MAX_VALUE) {
            double lng = this.lng;
            if (Math.abs(lng) <= Double.MAX_VALUE) {
                LocationPickerActivity activity = this.activity;
                // The hint is hidden once the user has picked a point.
                activity.binding.pickHint.setVisibility(View.GONE);
                // The false argument marks this as a user pick, unlike the preset-point path in
                // MapPageClient, which passes true.
                activity.setPickedLocation(lat, lng, false, null, null);
            }
        }
    }
}
