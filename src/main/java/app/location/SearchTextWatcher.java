package app.location;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.ActivityLocationPickerBinding;
import app.chat.MultiTypeAdapter;
import app.coroutines.CoroutineLauncher;
import app.tasks.UiActionCoroutine;

import com.elnotro.imobiliaria.ui.location.LocationPickerActivity;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Job;

/**
 * Starts a place search as the user types. Only afterTextChanged does any work.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final LocationPickerActivity activity;

    public SearchTextWatcher(LocationPickerActivity locationPickerActivity) {
        this.activity = locationPickerActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String query;
        Job searchJob;
        LocationPickerActivity activity = this.activity;
        // While this flag is up, text changes do not start a search.
        if (activity.ignoreTextChanges) {
            return;
        }
        // A running search is cancelled on every change, so only the latest query can deliver
        // results.
        Job currentJob = activity.searchJob;
        if (currentJob != null) {
            CoroutineLauncher.cancel(currentJob);
        }
        // Null text counts as empty. The query is trimmed first, so " a " has length 1 and starts
        // no search.
        if (editable == null || (query = editable.toString()) == null) {
            query = null;
        } else {
            query = StringsKt.trim(query).toString();
        }
        if (query == null) {
            query = "";
        }
        // A search starts only from two characters on; shorter input resets the results
        boolean hasQuery = query.length() >= 2;
        ActivityLocationPickerBinding binding = activity.binding;
        if (binding != null) {
            // 8 is View.GONE and 0 is View.VISIBLE. With a query, the results list replaces the
            // hint and the map.
            binding.searchHint.setVisibility(hasQuery ? 8 : 0);
            ActivityLocationPickerBinding binding2 = activity.binding;
            if (binding2 != null) {
                binding2.resultsList.setVisibility(hasQuery ? 0 : 8);
                ActivityLocationPickerBinding binding3 = activity.binding;
                if (binding3 != null) {
                    binding3.mapContainer.setVisibility(hasQuery ? 8 : 0);
                    // Short input clears the results and hides the progress and empty-state views.
                    if (!hasQuery) {
                        MultiTypeAdapter multiTypeAdapter = activity.adapter;
                        if (multiTypeAdapter != null) {
                            multiTypeAdapter.setItems(EmptyList.INSTANCE);
                            ActivityLocationPickerBinding binding4 = activity.binding;
                            if (binding4 != null) {
                                binding4.searchProgress.setVisibility(8);
                                ActivityLocationPickerBinding binding5 = activity.binding;
                                if (binding5 != null) {
                                    binding5.emptyResults.setVisibility(8);
                                    ActivityLocationPickerBinding binding6 = activity.binding;
                                    if (binding6 != null) {
                                        binding6.searchHint.setVisibility(0);
                                        return;
                                    }
                                }
                            }
                        } else {
                            // A missing adapter throws here, not at the binding check below.
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } else {
                        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                        searchJob = CoroutineLauncher.launch(scope, null, new UiActionCoroutine(activity, query, null, 13), 3);
                        // The job is kept so the next change can cancel it.
                        activity.searchJob = searchJob;
                        return;
                    }
                }
            }
        }
        // Reached when any of the binding reads above is null.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
