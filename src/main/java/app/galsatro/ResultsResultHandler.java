package app.galsatro;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

/**
 * Handles two activity results, a location result (kind 1) and filters (default, also kind 0),
 * plus a permission answer (kind 2).
 */
public final class ResultsResultHandler implements ActivityResultCallback<Object> {

    // Selects which result this instance handles.
    public final int kind;
    public final ResultsActivity activity;

    public ResultsResultHandler(ResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ResultsActivity activity = this.activity;
        switch (kind) {
            case 1: {
                ActivityResult result = (ActivityResult) obj;
                // A cancelled result or missing data leaves every field unchanged.
                Intent intent = result.getData();
                if (result.getResultCode() != Activity.RESULT_OK || intent == null) {
                    return;
                }
                String name = intent.getStringExtra("location_name");
                // A missing name keeps the previous location.
                activity.location = name == null ? activity.location : name;
                // Coordinates are read only when location_lat is present. location_lng then
                // defaults to 0.0 if it is absent.
                if (intent.hasExtra("location_lat")) {
                    activity.centerLat = intent.getDoubleExtra("location_lat", 0.0d);
                    activity.centerLng = intent.getDoubleExtra("location_lng", 0.0d);
                    activity.runJs("setMyLocation(" + activity.centerLat + "," + activity.centerLng + ",30); centerOn(" + activity.centerLat + "," + activity.centerLng + ",15);");
                }
                activity.binding.tvLocation.setText(activity.location);
                activity.loadResults();
                return;
            }
            case 2:
                // true means the permission was granted and runs the same locateMe(false) as the
                // locate button. false only shows a toast.
                if ((Boolean) obj) {
                    activity.locateMe(false);
                } else {
                    Toast.makeText(activity, R.string.location_denied, Toast.LENGTH_SHORT).show();
                }
                return;
            default: {
                ActivityResult filterResult = (ActivityResult) obj;
                Intent data = filterResult.getData();
                if (filterResult.getResultCode() != Activity.RESULT_OK || data == null) {
                    return;
                }
                // Missing price and area extras become null, which clears those filters. Rooms or
                // bathrooms of 0 or less become null. The new-construction flag, radius,
                // operation and typology instead keep their current values when their extra is
                // missing.
                activity.minPrice = data.getStringExtra("minPrice");
                activity.maxPrice = data.getStringExtra("maxPrice");
                int rooms = data.getIntExtra("rooms", 0);
                activity.rooms = rooms > 0 ? Integer.valueOf(rooms) : null;
                int bathrooms = data.getIntExtra("bathrooms", 0);
                activity.bathrooms = bathrooms > 0 ? Integer.valueOf(bathrooms) : null;
                activity.minArea = data.getStringExtra("minArea");
                activity.maxArea = data.getStringExtra("maxArea");
                activity.hasGarage = data.getBooleanExtra("garage", false);
                activity.hasElevator = data.getBooleanExtra("elevator", false);
                activity.hasPool = data.getBooleanExtra("pool", false);
                activity.isNewConstruction = data.getBooleanExtra("newConstruction", activity.isNewConstruction);
                activity.radiusKm = data.getIntExtra("radiusKm", activity.radiusKm);
                String operation = data.getStringExtra("operation");
                activity.operation = operation == null ? activity.operation : operation;
                String typology = data.getStringExtra("typology");
                activity.typology = typology == null ? activity.typology : typology;
                // Same refresh-and-reload sequence as the operation tabs.
                activity.refreshFilterUi();
                activity.loadResults();
            }
        }
    }
}
