/*
 * Binds an item_my_listing card: a MaterialCardView root with a ShapeableImageView cover and three
 * TextViews. Both inflate overloads end in bind, which finds cover, tvPrice, tvStatus and tvTitle
 * in that order. It constructs the binding only if all four are present; otherwise it throws with
 * the first missing id's resource name.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.elnotro.imobiliaria.R;

/** Typed handles for item_my_listing. */
public final class ItemMyListingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Three adjacent TextView parameters share one type, so the order tvPrice, tvStatus, tvTitle
   * must match bind's call exactly.
   */
  private ItemMyListingBinding(@NonNull MaterialCardView rootView, @NonNull ShapeableImageView cover, @NonNull TextView tvPrice, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent's layout parameters are applied to the card, but it is attached only if
   * attachToParent is true; true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemMyListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListingBinding bind(@NonNull View rootView) {
    int id;
    // If tvStatus and tvTitle are both missing, the break occurs at tvStatus and only it is named.
    missingId: {
      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to MaterialCardView throws ClassCastException for any other root type.
      return new ItemMyListingBinding((MaterialCardView) rootView, cover, tvPrice, tvStatus, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
