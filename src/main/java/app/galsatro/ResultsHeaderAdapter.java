/*
 * Binds a single header row that shows how many listings are shown out of count, plus an optional
 * clear-filters link. count and showClear are public fields set from outside. The adapter reads
 * them only when the row is bound, so the text changes only on a rebind. The clear link runs the
 * ResultsUnitAction passed to the constructor.
 */
package app.galsatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.databinding.ItemResultsHeaderBinding;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

/**
 * Adapter with exactly one item, the counter header. It reads the shown count from the activity's
 * ListingAdapter.
 */
public final class ResultsHeaderAdapter extends RecyclerView.Adapter<ResultsHeaderViewHolder> {
    public final ResultsActivity activity;
    public final ResultsUnitAction clearAction;
    /**
     * Total number of results, used as the second counter argument and as the fallback cap.
     */
    public int count;
    /**
     * Shows the clear-filters link when true and removes it from the layout when false.
     */
    public boolean showClear;

    public ResultsHeaderAdapter(ResultsActivity resultsActivity, ResultsUnitAction resultsUnitAction) {
        this.activity = resultsActivity;
        this.clearAction = resultsUnitAction;
    }

    @Override
    public final int getItemCount() {
        // Always one row, even when count is 0.
        return 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull ResultsHeaderViewHolder holder, int position) {
        ItemResultsHeaderBinding binding = holder.binding;
        int size = activity.listAdapter.currentItems().size();
        // Before the list is loaded, show at most the first page size.
        if (size == 0) {
            // For example, an empty list with count 37 shows 10 of 37, and with count 4 shows 4 of
            // 4.
            size = Math.min(10, this.count);
        }
        binding.tvCounter.setText(activity.getString(R.string.results_counter, size, this.count));
        binding.tvClearFilters.setVisibility(this.showClear ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a recycled view always calls this adapter's
        // action.
        binding.tvClearFilters.setOnClickListener(v -> clearAction.invoke());
    }

    @NonNull
    @Override
    public final ResultsHeaderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ResultsHeaderViewHolder(ItemResultsHeaderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }
}
