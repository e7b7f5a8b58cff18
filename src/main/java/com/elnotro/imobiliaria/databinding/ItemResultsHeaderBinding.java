/*
 * Wraps the results header layout, a LinearLayout root holding two text views, so callers reach
 * those views through typed fields instead of repeated id lookups. Both inflate methods turn the
 * layout resource into views and end in bind; callers who already have the inflated view can call
 * bind directly. bind resolves every child before the constructor runs, so a built instance never
 * holds a null field.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotro.imobiliaria.R;

public final class ItemResultsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClearFilters;

  @NonNull
  public final TextView tvCounter;

  private ItemResultsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvClearFilters, @NonNull TextView tvCounter) {
    this.rootView = rootView;
    this.tvClearFilters = tvClearFilters;
    this.tvCounter = tvCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params that match the
    // parent's type. Attachment is then done here only when asked, so the returned view is always
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.item_results_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultsHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvClearFilters;
      TextView tvClearFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvClearFilters == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires the layout root to be a
      // LinearLayout; any other root type fails here with a ClassCastException.
      return new ItemResultsHeaderBinding((LinearLayout) rootView, tvClearFilters, tvCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
