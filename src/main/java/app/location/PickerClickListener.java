package app.location;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One listener serves three picker buttons, picked by mode: 0 goes back, 1 locates the user, and
 * any other value confirms the picked point.
 */
public final class PickerClickListener implements View.OnClickListener {
    public final int mode;
    public final LocationPickerActivity activity;

    public PickerClickListener(LocationPickerActivity locationPickerActivity, int mode) {
        this.mode = mode;
        this.activity = locationPickerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        LocationPickerActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // Static read that triggers the activity's class initialization
                int initMarker = LocationPickerActivity.INIT_MARKER;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                int initMarker = LocationPickerActivity.INIT_MARKER;
                // 0 is PackageManager.PERMISSION_GRANTED. Without fine location permission, the
                // launcher asks for it instead of requesting a location.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    activity.requestMyLocation();
                    return;
                } else {
                    activity.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                    return;
                }
            }
            default:
                Double pickedLat = activity.pickedLat;
                // Confirming does nothing until both coordinates are set.
                if (pickedLat != null) {
                    double lat = pickedLat.doubleValue();
                    Double pickedLng = activity.pickedLng;
                    if (pickedLng != null) {
                        double lng = pickedLng.doubleValue();
                        String address = activity.pickedAddress;
                        // The address falls back to the fallback address and then to a fixed
                        // string, so the result never carries a blank address.
                        if (StringsKt.isBlank(address)) {
                            address = activity.pickedFallbackAddress;
                            if (StringsKt.isBlank(address)) {
                                address = activity.getString(R.string.picker_selected);
                                Intrinsics.checkNotNullExpressionValue(address, "getString(...)");
                            }
                        }
                        String name = activity.pickedName;
                        // The name falls back to the city and then to the address chosen above.
                        if (StringsKt.isBlank(name)) {
                            name = activity.pickedCity;
                            if (StringsKt.isBlank(name)) {
                                name = address;
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("location_name", name);
                        intent.putExtra("location_address", address);
                        // The city is passed unchanged, even when blank.
                        intent.putExtra("location_city", activity.pickedCity);
                        intent.putExtra("location_lat", lat);
                        intent.putExtra("location_lng", lng);
                        // -1 is Activity.RESULT_OK.
                        activity.setResult(-1, intent);
                        activity.finish();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
