package app.location;

import app.binding.ActivityLocationPickerBinding;

import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

import kotlin.jvm.internal.Intrinsics;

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
        double lat = this.lat;
        // Only finite coordinates are accepted
        if (Math.abs(lat) <= Double.MAX_VALUE) {
            double lng = this.lng;
            if (Math.abs(lng) <= Double.MAX_VALUE) {
                int initMarker = LocationPickerActivity.INIT_MARKER;
                LocationPickerActivity activity = this.activity;
                ActivityLocationPickerBinding binding = activity.binding;
                // The binding must be set before a pick arrives, or this throws.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE. The hint is hidden once the user has picked a point.
                binding.pickHint.setVisibility(8);
                activity.setPickedLocation(lat, lng, false, null, null);
            }
        }
    }
}
