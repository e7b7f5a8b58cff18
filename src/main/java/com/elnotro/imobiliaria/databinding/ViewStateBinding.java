/*
 * Binds the shared state layout, whose LinearLayout root contains a loading progress bar and two
 * panels. The error panel has a title, text and retry button; the empty panel has a title, text
 * and action button. Creation flows from inflate into bind, which resolves nine children by id one
 * after another and builds the binding only if none is absent. The binding only exposes the views:
 * choosing which panel is visible, and what the texts say, is left to the code holding the fields.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

public final class ViewStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btEmptyAction;

  @NonNull
  public final MaterialButton btRetry;

  @NonNull
  public final LinearLayout stateEmpty;

  @NonNull
  public final LinearLayout stateError;

  @NonNull
  public final ProgressBar stateLoading;

  /**
   * Refers to the same object that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final LinearLayout stateRoot;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvErrorText;

  @NonNull
  public final TextView tvErrorTitle;

  private ViewStateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btEmptyAction,
      @NonNull MaterialButton btRetry, @NonNull LinearLayout stateEmpty,
      @NonNull LinearLayout stateError, @NonNull ProgressBar stateLoading,
      @NonNull LinearLayout stateRoot, @NonNull TextView tvEmptyText, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvErrorText, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btEmptyAction = btEmptyAction;
    this.btRetry = btRetry;
    this.stateEmpty = stateEmpty;
    this.stateError = stateError;
    this.stateLoading = stateLoading;
    this.stateRoot = stateRoot;
    this.tvEmptyText = tvEmptyText;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvErrorText = tvErrorText;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attachment happens below, so the view
    // handed to bind is always the layout's root.
    View root = inflater.inflate(R.layout.view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in this order: btEmptyAction, btRetry, stateEmpty, stateError, stateLoading,
    // then the four text views. A null from any of them leaves the block, with id still naming
    // that view. For example, if the first five are found but tvEmptyText is missing, the
    // exception reports the tvEmptyText resource, and the three remaining text views are never
    // searched.
    missingId: {
      id = R.id.btEmptyAction;
      MaterialButton btEmptyAction = ViewBindings.findChildViewById(rootView, id);
      if (btEmptyAction == null) {
        break missingId;
      }

      id = R.id.btRetry;
      MaterialButton btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.stateEmpty;
      LinearLayout stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }

      id = R.id.stateError;
      LinearLayout stateError = ViewBindings.findChildViewById(rootView, id);
      if (stateError == null) {
        break missingId;
      }

      id = R.id.stateLoading;
      ProgressBar stateLoading = ViewBindings.findChildViewById(rootView, id);
      if (stateLoading == null) {
        break missingId;
      }

      // No lookup happens here, because the root itself serves as stateRoot. This step therefore
      // does not change id. The cast fails with a ClassCastException if the layout root is not a
      // LinearLayout.
      LinearLayout stateRoot = (LinearLayout) rootView;

      id = R.id.tvEmptyText;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvErrorText;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new ViewStateBinding((LinearLayout) rootView, btEmptyAction, btRetry, stateEmpty,
          stateError, stateLoading, stateRoot, tvEmptyText, tvEmptyTitle, tvErrorText, tvErrorTitle);
    }
    // getResourceName returns the full package:type/entry name for the id assigned last in the
    // block. The message therefore names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
