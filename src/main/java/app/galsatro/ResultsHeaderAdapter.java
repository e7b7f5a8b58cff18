package app.galsatro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import app.databinding.ResultsHeaderBinding;
import app.listing.ListingCardAdapter;
import app.scroll.e1_2;
import app.scroll.g0_2;

/**
 * Adapter with exactly one item, the counter header. It reads the shown count from the activity's
 * ListingCardAdapter.
 */
public final class ResultsHeaderAdapter extends g0_2 {
    public final ResultsActivity activity;
    public final ResultsUnitAction clearAction;
    public int count;
    public boolean showClear;

    public ResultsHeaderAdapter(ResultsActivity resultsActivity, ResultsUnitAction resultsUnitAction) {
        this.activity = resultsActivity;
        this.clearAction = resultsUnitAction;
    }

    @Override
    public final int b() {
        // Always one row, whatever count is.
        return 1;
    }

    @Override
    public final void h(e1_2 holder, int position) {
        ResultsHeaderViewHolder resultsHeaderViewHolder = (ResultsHeaderViewHolder) holder;
        final ResultsHeaderBinding resultsHeaderBinding = resultsHeaderViewHolder.binding;
        ResultsActivity resultsActivity = this.activity;
        ListingCardAdapter listingCardAdapter = resultsActivity.I;
        if (listingCardAdapter != null) {
            int size = z7.h.G(listingCardAdapter.items).size();
            TextView textView = resultsHeaderBinding.c;
            Object[] objArr = new Object[2];
            // Before the list is loaded, show at most the first page size.
            if (size == 0) {
                // Example: with count 37 and an empty list the header shows 10 of 37; with count 4
                // it shows 4 of 4.
                size = Math.min(10, this.count);
            }
            objArr[0] = Integer.valueOf(size);
            objArr[1] = Integer.valueOf(this.count);
            textView.setText(resultsActivity.getString(R.string.results_counter, objArr));
            // The clear link is shown only when showClear is true. A new click listener is
            // attached on every bind.
            resultsHeaderBinding.b.setVisibility(this.showClear ? 0 : 8);
            resultsHeaderBinding.b.setOnClickListener(new com.google.android.material.datepicker.o_2(7, this));
            return;
        }
        l8.i.h("listAdapter");
        throw null;
    }

    @Override
    public final e1_2 i(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_results_header, viewGroup, false);
        // missingId records which lookup failed, so the exception names that view: tvClearFilters
        // first, then tvCounter.
        int missingId = R.id.tvClearFilters;
        TextView textView = (TextView) x1.a_2.c(inflate, R.id.tvClearFilters);
        if (textView != null) {
            missingId = R.id.tvCounter;
            TextView textView2 = (TextView) x1.a_2.c(inflate, R.id.tvCounter);
            if (textView2 != null) {
                return new ResultsHeaderViewHolder(new ResultsHeaderBinding((LinearLayout) inflate, textView, textView2));
            }
        }
        String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId));
        throw new NullPointerException(concat);
    }
}
