/*
 * Handles taps on the filter screen's controls, and `action` picks the behaviour. Actions 0 to 5
 * open an options dialog for one filter and pass it a FilterValueListener, which writes the user's
 * choice back to the activity. Action 6 closes the screen, 7 resets every filter, and any other
 * value packs the current selections into a result Intent. All state lives in the FiltersActivity
 * fields and its view binding. Each dialog therefore shows the field's current value, and the
 * Intent reads whatever the dialogs and chips left there.
 */
package app.filters.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.databinding.ActivityFiltersBinding;
import com.elnotro.imobiliaria.ui.filters.FiltersActivity;

import java.util.Arrays;

import kotlin.Pair;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 7 have their own cases, and every other value
     * submits the filters.
     */
    public final int action;
    public final FiltersActivity activity;

    public FilterClickListener(FiltersActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                String title = this.activity.getString(R.string.filters_operation);
                String buyLabel = this.activity.getString(R.string.home_buy);
                String rentLabel = this.activity.getString(R.string.home_rent);
                // The dialog offers label/value pairs, so the user sees a localized label while
                // the stored operation is the fixed key "buy" or "rent". The current operation
                // marks the preselected entry. Kind 1 in FilterValueListener stores the pick and
                // clears both prices when it differs from the old one.
                this.activity.showOptionsDialog(title, Arrays.asList(new Pair<>(buyLabel, "buy"), new Pair<>(rentLabel, "rent")), this.activity.operation, new FilterValueListener(this.activity, 1));
                return;
            }
            case 1: {
                String title = this.activity.getString(R.string.filters_typology);
                // Kind 5 has no case of its own in FilterValueListener, so it falls to that
                // class's default branch, which stores the pick as the typology.
                this.activity.showOptionsDialog(title, this.activity.typologyOptions, this.activity.typology, new FilterValueListener(this.activity, 5));
                return;
            }
            case 2: {
                // The title joins the price and minimum labels with one space. Kind 0 stores the
                // pick as minPrice and turns a blank choice into null.
                this.activity.showOptionsDialog(this.activity.getString(R.string.filters_price) + " " + this.activity.getString(R.string.filters_min), this.activity.priceOptions(), this.activity.minPrice, new FilterValueListener(this.activity, 0));
                return;
            }
            case 3: {
                // Kind 4 stores the pick as maxPrice, with a blank choice becoming null as for the
                // minimum.
                this.activity.showOptionsDialog(this.activity.getString(R.string.filters_price) + " " + this.activity.getString(R.string.filters_max), this.activity.priceOptions(), this.activity.maxPrice, new FilterValueListener(this.activity, 4));
                return;
            }
            case 4: {
                // The area dialogs use kinds 2 and 3, which write minArea and maxArea
                // respectively.
                this.activity.showOptionsDialog(this.activity.getString(R.string.filters_area) + " " + this.activity.getString(R.string.filters_min), this.activity.areaOptions, this.activity.minArea, new FilterValueListener(this.activity, 2));
                return;
            }
            case 5: {
                this.activity.showOptionsDialog(this.activity.getString(R.string.filters_area) + " " + this.activity.getString(R.string.filters_max), this.activity.areaOptions, this.activity.maxArea, new FilterValueListener(this.activity, 3));
                return;
            }
            case 6: {
                // Closes without calling setResult. Unless a result was set earlier, the caller
                // receives Activity.RESULT_CANCELED and the selections are dropped.
                this.activity.finish();
                return;
            }
            // Resets to defaults: "buy", an empty typology, and no price or area bounds.
            // Checkboxes are cleared except chipRadiusNone, which is set on.
            case 7: {
                this.activity.operation = "buy";
                this.activity.typology = "";
                this.activity.minPrice = null;
                this.activity.maxPrice = null;
                this.activity.minArea = null;
                this.activity.maxArea = null;
                ActivityFiltersBinding binding = this.activity.binding;
                binding.chipsRooms.clearCheck();
                binding.chipGarage.setChecked(false);
                binding.chipElevator.setChecked(false);
                binding.chipPool.setChecked(false);
                binding.chipNew.setChecked(false);
                binding.chipRadiusNone.setChecked(true);
                // Redraws the screen from the cleared fields. This branch neither sets a result
                // nor closes the screen.
                this.activity.refreshViews();
                return;
            }
            // Every action outside 0 to 7, not only 8, submits the filters.
            default: {
                ActivityFiltersBinding binding = this.activity.binding;
                int checkedChipId = binding.chipsRooms.getCheckedChipId();
                // Maps the checked rooms chip to 1..4; an unrecognized id or no checked chip gives
                // 0. For example, chipRoom3 fails the first two comparisons and yields 3.
                int rooms = checkedChipId != R.id.chipRoom1
                        ? (checkedChipId != R.id.chipRoom2
                        ? (checkedChipId != R.id.chipRoom3
                        ? (checkedChipId != R.id.chipRoom4 ? 0 : 4)
                        : 3)
                        : 2)
                        : 1;

                checkedChipId = binding.chipsRadius.getCheckedChipId();
                // Same nested mapping for the radius in kilometres: 5, 10, 25 or 50.
                // chipRadiusNone matches none of these ids and so gives 0, as does having no chip
                // checked.
                int radiusKm = checkedChipId != R.id.chipRadius5
                        ? (checkedChipId != R.id.chipRadius10
                        ? (checkedChipId != R.id.chipRadius25
                        ? (checkedChipId != R.id.chipRadius50 ? 0 : 50)
                        : 25)
                        : 10)
                        : 5;

                Intent intent = new Intent();
                intent.putExtra("operation", this.activity.operation);
                intent.putExtra("typology", this.activity.typology);
                // Price and area extras are strings that are null when no bound was chosen, so a
                // receiver has to handle a missing value.
                intent.putExtra("minPrice", this.activity.minPrice);
                intent.putExtra("maxPrice", this.activity.maxPrice);
                intent.putExtra("rooms", rooms);
                // This code always sends 0 for bathrooms, whatever the screen shows.
                intent.putExtra("bathrooms", 0);
                intent.putExtra("minArea", this.activity.minArea);
                intent.putExtra("maxArea", this.activity.maxArea);
                intent.putExtra("garage", binding.chipGarage.isChecked());
                intent.putExtra("elevator", binding.chipElevator.isChecked());
                intent.putExtra("pool", binding.chipPool.isChecked());
                intent.putExtra("newConstruction", binding.chipNew.isChecked());
                intent.putExtra("radiusKm", radiusKm);

                // The result has to be set before finish for the caller to receive it.
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
            }
        }
    }
}
