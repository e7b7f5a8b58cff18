/*
 * Holds typed references to the views of a saved-search list item: the LinearLayout root, an inner
 * row layout, a shapeable thumbnail image and four text views. inflate turns the layout resource
 * into views and hands the root to bind. bind looks up each child by id in a fixed order and
 * constructs the binding only once all six children are found. Every field is final and set once,
 * so a binding stays tied to the views it was built from.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.elnotro.imobiliaria.R;

public final class ItemSavedSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final ShapeableImageView thumb;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvPriceRange;

  @NonNull
  public final TextView tvTitle;

  private ItemSavedSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout row,
      @NonNull ShapeableImageView thumb, @NonNull TextView tvExtra, @NonNull TextView tvNew,
      @NonNull TextView tvPriceRange, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.row = row;
    this.thumb = thumb;
    this.tvExtra = tvExtra;
    this.tvNew = tvNew;
    this.tvPriceRange = tvPriceRange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation and only when requested, so the binding always
    // wraps the item's own root view whatever the parent is.
    View root = inflater.inflate(R.layout.item_saved_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The labelled block is left on the first lookup that returns null, and id still holds that
    // lookup's id for the error path after the block. For example, if row and thumb are found but
    // tvExtra is not, id is R.id.tvExtra when the block is left, and tvNew and the later views are
    // never searched.
    missingId: {
      id = R.id.row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.thumb;
      ShapeableImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tvExtra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tvNew;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tvPriceRange;
      TextView tvPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceRange == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast fails with a ClassCastException
      // if the layout root is not a LinearLayout.
      return new ItemSavedSearchBinding((LinearLayout) rootView, row, thumb, tvExtra, tvNew,
          tvPriceRange, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
