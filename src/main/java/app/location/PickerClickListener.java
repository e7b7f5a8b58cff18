package app.location;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;


/**
 * Serves three picker buttons, chosen by mode: 0 goes back, 1 locates the user, and any other mode
 * returns the picked place to the caller and closes the picker. A result is only produced once
 * both picked coordinates are set; otherwise the click does nothing.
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
                // Going through the dispatcher lets any registered back callbacks handle the press
                // instead of finishing directly.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                // Without fine location permission, the launcher asks for it instead of requesting
                // a location.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    activity.requestMyLocation();
                    return;
                } else {
                    activity.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                    return;
                }
            }
            default:
                Double pickedLat = activity.pickedLat;
                if (pickedLat != null) {
                    double lat = pickedLat.doubleValue();
                    Double pickedLng = activity.pickedLng;
                    if (pickedLng != null) {
                        double lng = pickedLng.doubleValue();
                        String address = activity.pickedAddress;
                        // The address falls back from the resolved address to the fallback
                        // address, then to the generic selected string. Since isBlank is called on
                        // them, the picked address and name fields must be non-null.
                        if (address.isBlank()) {
                            address = activity.pickedFallbackAddress;
                            if (address.isBlank()) {
                                address = activity.getString(R.string.picker_selected);
                            }
                        }
                        String name = activity.pickedName;
                        // The name falls back to the city, then to the address just chosen; e.g.
                        // with a blank name and city and the address "Rua A, 10", that text is
                        // sent as both name and address.
                        if (name.isBlank()) {
                            name = activity.pickedCity;
                            if (name.isBlank()) {
                                name = address;
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("location_name", name);
                        intent.putExtra("location_address", address);
                        // The city is sent as it is, even when blank.
                        intent.putExtra("location_city", activity.pickedCity);
                        intent.putExtra("location_lat", lat);
                        intent.putExtra("location_lng", lng);
                        // The caller that started the picker for a result reads these extras, and
                        // RESULT_OK followed by finish delivers them.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
