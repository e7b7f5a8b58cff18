package app.galsatro;

import androidx.recyclerview.widget.RecyclerView;

import com.elnotro.imobiliaria.databinding.ItemResultsHeaderBinding;

/**
 * Holds the header binding. The base holder receives its root view.
 */
public final class ResultsHeaderViewHolder extends RecyclerView.ViewHolder {
    public final ItemResultsHeaderBinding binding;

    public ResultsHeaderViewHolder(ItemResultsHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
