package app.galsatro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.databinding.ActivityResultsBinding;
import com.elnotro.imobiliaria.ui.login.LoginActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;
import com.elnotro.imobiliaria.ui.results.Viewport;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Arrays;
import java.util.Locale;

/**
 * One click listener shared by many views of the results screen. Kind picks the action, and any
 * kind outside 0 to 14 takes the default branch.
 */
public final class ResultsClickListener implements View.OnClickListener {

    // Selects which click action this instance performs.
    public final int kind;
    public final ResultsActivity activity;

    public ResultsClickListener(ResultsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ResultsActivity activity = this.activity;
        ActivityResultsBinding binding = activity.binding;
        switch (kind) {
            // Kinds 0, 1 and the default each set the operation and the "new" tab, then refresh
            // the tabs and reload: kind 0 sets "rent" with new false, kind 1 "buy" with new true,
            // and the default "buy" with new false.
            case 0:
                activity.operation = "rent";
                activity.isNewConstruction = false;
                activity.refreshFilterUi();
                activity.loadResults();
                return;
            case 1:
                activity.operation = "buy";
                activity.isNewConstruction = true;
                activity.refreshFilterUi();
                activity.loadResults();
                return;
            case 2:
                activity.finish();
                return;
            case 3:
            case 4:
                activity.openFilters();
                return;
            // A signed-out user is sent to the login screen and nothing is saved.
            case 5:
                if (!ApiConfig.INSTANCE.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.saveSearch();
                }
                return;
            case 6: {
                // options and values are parallel arrays, so the label at position n stands for
                // the key at position n. Both must change together and keep the same length, nine
                // now.
                String[] options = {activity.getString(R.string.results_sort_relevance), activity.getString(R.string.results_sort_price_asc), activity.getString(R.string.results_sort_price_desc), activity.getString(R.string.results_sort_newest), activity.getString(R.string.results_sort_oldest), activity.getString(R.string.results_sort_m2_asc), activity.getString(R.string.results_sort_m2_desc), activity.getString(R.string.results_sort_area), activity.getString(R.string.results_sort_area_asc)};
                String[] values = {"relevance", "price_asc", "price_desc", "newest", "oldest", "m2_asc", "m2_desc", "area_desc", "area_asc"};
                // If the current key is not found, the index is negative and the dialog
                // preselects the first entry, relevance.
                int index = Math.max(Arrays.asList(values).indexOf(activity.sort), 0);
                // The choice stores the key, not the translated label, then reloads.
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.results_sort)
                        .setSingleChoiceItems(options, index, (dialog, which) -> {
                            activity.sort = values[which];
                            dialog.dismiss();
                            activity.loadResults();
                        })
                        .show();
                return;
            }
            case 7:
                // Toggle between the list and the map.
                activity.mapShown = !activity.mapShown;
                // Showing the map makes the map visible, hides the list (gone) and makes the sort
                // button invisible, so it keeps its layout space.
                binding.mapContainer.setVisibility(activity.mapShown ? View.VISIBLE : View.GONE);
                binding.swipe.setVisibility(activity.mapShown ? View.GONE : View.VISIBLE);
                binding.btSort.setVisibility(!activity.mapShown ? View.VISIBLE : View.INVISIBLE);
                // The button names the view the user will switch to: "list" while the map is
                // shown, "map" otherwise.
                binding.tvMap.setText(activity.getString(activity.mapShown ? R.string.results_list : R.string.results_map));
                if (activity.mapShown) {
                    activity.stateView.hide();
                    binding.mapError.setVisibility(View.GONE);
                    activity.mapOpened = true;
                    // The page is loaded once; the pins are pushed now if it is ready, and the
                    // ready call pushes them otherwise.
                    if (!activity.pageLoaded) {
                        activity.loadMapPage();
                    }
                    if (activity.mapReady) {
                        activity.renderMap(false);
                    }
                    activity.refreshDrawUi();
                    binding.webMap.postDelayed(new ResultsDelayedTask(activity, 0), 80L);
                    // The location step only runs when fine location is already granted.
                    // This path never asks for the permission.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        activity.locateMe(true);
                    }
                } else {
                    // Leaving the map mid-draw abandons the draw. The unfinished polygon is
                    // cleared, the page is told to cancel, and the label reverts to the location,
                    // or to login_country as a fallback.
                    if (activity.polygonMode) {
                        activity.polygonMode = false;
                        activity.polygonPoints = "";
                        activity.runJs("cancelDraw();");
                        activity.refreshDrawUi();
                        String label = activity.location;
                        if (label.isBlank()) {
                            label = activity.getString(R.string.login_country);
                        }
                        binding.tvLocation.setText(label);
                    }
                    // The search-area button is always hidden once the list is shown.
                    binding.btSearchArea.setVisibility(View.GONE);
                }
                return;
            case 8:
                // Acts only while the map is shown. With no applied zone it starts a draw;
                // otherwise it offers edit or remove.
                if (activity.mapShown) {
                    String appliedZone = activity.appliedPolygon;
                    if (appliedZone == null || appliedZone.isBlank()) {
                        activity.startDraw(null);
                        return;
                    }
                    String[] items = {activity.getString(R.string.zone_edit), activity.getString(R.string.zone_remove)};
                    new MaterialAlertDialogBuilder(activity)
                            .setTitle(R.string.zone_title)
                            .setItems(items, (dialog, which) -> {
                                // Item 0 edits the zone from its points. Any other item clears all
                                // polygon state and reloads the results.
                                if (which == 0) {
                                    activity.startDraw(activity.polygonPoints);
                                } else {
                                    activity.polygonPoints = null;
                                    activity.polygonMode = false;
                                    activity.appliedPolygon = null;
                                    activity.bbox = null;
                                    activity.searchAreaChanged = false;
                                    // The page script is reset together with the fields so both
                                    // sides drop the drawing.
                                    activity.runJs("cancelDraw(); setAppliedPolygon(''); clearUserMoved();");
                                    activity.refreshDrawUi();
                                    activity.refreshFilterUi();
                                    activity.loadResults(true);
                                }
                            })
                            .show();
                }
                return;
            case 9:
                // Undo and clear do nothing unless a draw is in progress. Clearing also resets
                // the points and the area and reports 0 points.
                if (activity.polygonMode) {
                    activity.runJs("undoDraw();");
                }
                return;
            case 10:
                if (activity.polygonMode) {
                    activity.polygonPoints = "";
                    activity.polygonArea = 0.0;
                    activity.runJs("clearDraw();");
                    activity.onPolygonChanged(0);
                }
                return;
            case 11: {
                // A drawn zone needs at least three points.
                String drawnPolygon = activity.polygonPoints;
                // The points are split on ';', so "p1;p2;p3" gives three parts and is accepted.
                // "p1;p2" only shows the zone_min_points toast.
                if (drawnPolygon != null && !drawnPolygon.isBlank() && drawnPolygon.split(";").length >= 3) {
                    // Applying a zone clears the bbox, the searched viewport and the moved flag,
                    // the same fields the area search of kind 12 sets. A drawn zone and an area
                    // search therefore never stay applied together here.
                    activity.appliedPolygon = drawnPolygon;
                    activity.polygonMode = false;
                    activity.bbox = null;
                    activity.searchedViewport = null;
                    activity.searchAreaChanged = false;
                    binding.btSearchArea.setVisibility(View.GONE);
                    binding.tvLocation.setText(activity.getString(R.string.results_zone_label));
                    // The polygon is escaped before it is placed inside single quotes in the
                    // script.
                    activity.runJs("finishDraw(); setAppliedPolygon('" + ResultsActivity.escapeJs(drawnPolygon) + "'); clearUserMoved();");
                    activity.refreshDrawUi();
                    activity.refreshFilterUi();
                    Toast.makeText(activity, R.string.zone_done, Toast.LENGTH_SHORT).show();
                    activity.loadResults(false);
                    return;
                }
                Toast.makeText(activity, R.string.zone_min_points, Toast.LENGTH_SHORT).show();
                return;
            }
            case 12: {
                // Search within the visible map bounds.
                Viewport viewport = activity.currentViewport;
                // With no viewport yet the click does nothing.
                if (viewport != null) {
                    // Order is minLat,minLng,maxLat,maxLng with six decimals. Locale.US keeps '.'
                    // as the decimal mark, so no locale adds extra commas to the list.
                    activity.bbox = viewport.toBbox();
                    activity.searchedViewport = viewport;
                    activity.searchAreaChanged = false;
                    // While searching, the button is disabled and dimmed to 60 %, and both labels
                    // show the searching text.
                    binding.btSearchArea.setEnabled(false);
                    binding.btSearchArea.setAlpha(0.6f);
                    binding.btSearchArea.setVisibility(View.VISIBLE);
                    binding.tvSearchArea.setText(activity.getString(R.string.results_search_area_searching));
                    binding.tvLocation.setText(activity.getString(R.string.results_search_area_searching));
                    activity.runJs("clearUserMoved();");
                    activity.loadResults(false, false);
                }
                return;
            }
            case 13:
                // Without the permission, the request goes through the permission launcher,
                // whose grant runs the same locateMe(false) as this else branch.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    activity.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    activity.locateMe(false);
                }
                return;
            case 14:
                // Hides the error panel, which ResultsDelayedTask shows with map_error, and loads
                // the page again.
                binding.mapError.setVisibility(View.GONE);
                activity.loadMapPage();
                return;
            default:
                activity.operation = "buy";
                activity.isNewConstruction = false;
                activity.refreshFilterUi();
                activity.loadResults();
        }
    }
}
