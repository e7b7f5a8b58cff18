package app.location;

import android.widget.Toast;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

/**
 * Runs on the picker's UI thread once the map page reports back. Mode 0 marks the map ready and
 * replays the picked point and the user's own location onto it; any other mode shows a long
 * map-error toast.
 */
public final class MapReadyRunnable implements Runnable {
    public final int mode;
    public final LocationPickerActivity activity;

    public MapReadyRunnable(LocationPickerActivity locationPickerActivity, int mode) {
        this.mode = mode;
        this.activity = locationPickerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        LocationPickerActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.mapReady = true;
                activity.runJs("setMode('pick');");
                Double pickedLat = activity.pickedLat;
                Double pickedLng = activity.pickedLng;
                // Each point is sent only when both of its coordinates are set, and the picked
                // point is sent with false as the third argument.
                if (pickedLat != null && pickedLng != null) {
                    activity.runJs("setPickPosition(" + pickedLat + "," + pickedLng + ",false);");
                }
                Double myLat = activity.myLat;
                Double myLng = activity.myLng;
                if (myLat != null && myLng != null) {
                    Float accuracy = activity.myAccuracy;
                    // A missing accuracy is sent as 0.0, e.g. setMyLocation(1.5,2.5,0.0);
                    activity.runJs("setMyLocation(" + myLat + "," + myLng + "," + (accuracy != null ? accuracy.floatValue() : 0.0f) + ");");
                    return;
                }
                return;
            default:
                Toast.makeText(activity, R.string.map_error, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
