/*
 * Runs the picker's place search as the user types. Each edit cancels the previous search job and,
 * for a query of two or more trimmed characters, launches a new one on the activity's lifecycle
 * scope. Only afterTextChanged does any work, and while the activity's ignoreTextChange flag is
 * set, edits are ignored entirely.
 */
package app.location;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.tasks.UiActionCoroutineKt;

import com.elnotro.imobiliaria.databinding.ActivityLocationPickerBinding;
import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class SearchTextWatcher implements TextWatcher {
    public final LocationPickerActivity activity;

    public SearchTextWatcher(LocationPickerActivity locationPickerActivity) {
        this.activity = locationPickerActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LocationPickerActivity activity = this.activity;
        if (activity.ignoreTextChange) {
            return;
        }
        Job currentJob = activity.searchJob;
        if (currentJob != null) {
            // Cancelling first means the old job stops even when the new query is too short to
            // start another.
            currentJob.cancel((java.util.concurrent.CancellationException) null);
        }
        // Trimming means " a " counts as one character and resets the list, while " ab" starts a
        // search for "ab".
        String query = editable == null ? "" : editable.toString().trim();
        // A search starts only from two characters on; shorter input resets the results
        boolean hasQuery = query.length() >= 2;
        ActivityLocationPickerBinding binding = activity.binding;
        // With a query, the results list replaces the hint and the map.
        binding.searchHint.setVisibility(hasQuery ? View.GONE : View.VISIBLE);
        binding.resultsList.setVisibility(hasQuery ? View.VISIBLE : View.GONE);
        binding.mapContainer.setVisibility(hasQuery ? View.GONE : View.VISIBLE);
        if (!hasQuery) {
            // Short input clears the list, spinner and empty view, so no stale results or loading
            // state remain.
            activity.adapter.setItems(Collections.emptyList());
            binding.progress.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.searchHint.setVisibility(View.VISIBLE);
        } else {
            // The job is stored on the activity so the next edit can cancel it, and each launch
            // captures its own query.
            activity.searchJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> UiActionCoroutineKt.searchPlaces(activity, query, continuation));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
