package app.galsatro;

import app.databinding.ResultsHeaderBinding;
import app.scroll.e1_2;

/**
 * Holds the header binding. The base holder receives the root view a.
 */
public final class ResultsHeaderViewHolder extends e1_2 {
    public final ResultsHeaderBinding binding;

    public ResultsHeaderViewHolder(ResultsHeaderBinding resultsHeaderBinding) {
        super(resultsHeaderBinding.a);
        this.binding = resultsHeaderBinding;
    }
}
