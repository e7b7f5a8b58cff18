/*
 * Binds one item_listing_card layout, exposing its LinearLayout root and sixteen children: a
 * ViewPager2, seven TextViews, two LinearLayout rows, three ImageViews, an ImageButton and two
 * MaterialButtons. inflate inflates the layout and forwards the root to bind. bind checks each
 * child by id in the order the fields are declared, and only then calls the private constructor. A
 * tree that lacks any of these ids makes bind throw at runtime rather than yield a binding with a
 * null field.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

/** Typed handles for item_listing_card. */
public final class ItemListingCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to a ViewPager2 without an explicit class check, so a different
   * widget under this id would fail at that assignment with ClassCastException.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tagTop;

  @NonNull
  public final TextView chipNew;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceM2;

  @NonNull
  public final TextView tvFeatures;

  @NonNull
  public final LinearLayout mediaRow;

  @NonNull
  public final LinearLayout thumbsRow;

  /**
   * thumb1, thumb2 and thumb3 are separate required fields, so the layout must contain all three
   * ids; bind does not collect a variable number of thumbnails.
   */
  @NonNull
  public final ImageView thumb1;

  @NonNull
  public final ImageView thumb2;

  @NonNull
  public final ImageView thumb3;

  @NonNull
  public final ImageButton btFavorite;

  @NonNull
  public final MaterialButton btContact;

  @NonNull
  public final MaterialButton btCall;

  /**
   * The parameter order here must match the argument order in bind, since several neighbours share
   * the type TextView or ImageView and a swap would compile but wire fields to the wrong views.
   */
  private ItemListingCardBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager, @NonNull TextView tvCounter, @NonNull TextView tagTop, @NonNull TextView chipNew, @NonNull TextView tvTitle, @NonNull TextView tvPrice, @NonNull TextView tvPriceM2, @NonNull TextView tvFeatures, @NonNull LinearLayout mediaRow, @NonNull LinearLayout thumbsRow, @NonNull ImageView thumb1, @NonNull ImageView thumb2, @NonNull ImageView thumb3, @NonNull ImageButton btFavorite, @NonNull MaterialButton btContact, @NonNull MaterialButton btCall) {
    this.rootView = rootView;
    this.pager = pager;
    this.tvCounter = tvCounter;
    this.tagTop = tagTop;
    this.chipNew = chipNew;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvPriceM2 = tvPriceM2;
    this.tvFeatures = tvFeatures;
    this.mediaRow = mediaRow;
    this.thumbsRow = thumbsRow;
    this.thumb1 = thumb1;
    this.thumb2 = thumb2;
    this.thumb3 = thumb3;
    this.btFavorite = btFavorite;
    this.btContact = btContact;
    this.btCall = btCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root receives no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the root's layout attributes be resolved
    // against it without adding it; addView below attaches only when asked.
    View root = inflater.inflate(R.layout.item_listing_card, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent reaches addView on null and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListingCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and the first null breaks out with id still naming that view; if
    // mediaRow and btCall were both absent, only mediaRow would be reported.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tagTop;
      TextView tagTop = ViewBindings.findChildViewById(rootView, id);
      if (tagTop == null) {
        break missingId;
      }

      id = R.id.chipNew;
      TextView chipNew = ViewBindings.findChildViewById(rootView, id);
      if (chipNew == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceM2;
      TextView tvPriceM2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceM2 == null) {
        break missingId;
      }

      id = R.id.tvFeatures;
      TextView tvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatures == null) {
        break missingId;
      }

      id = R.id.mediaRow;
      LinearLayout mediaRow = ViewBindings.findChildViewById(rootView, id);
      if (mediaRow == null) {
        break missingId;
      }

      id = R.id.thumbsRow;
      LinearLayout thumbsRow = ViewBindings.findChildViewById(rootView, id);
      if (thumbsRow == null) {
        break missingId;
      }

      id = R.id.thumb1;
      ImageView thumb1 = ViewBindings.findChildViewById(rootView, id);
      if (thumb1 == null) {
        break missingId;
      }

      id = R.id.thumb2;
      ImageView thumb2 = ViewBindings.findChildViewById(rootView, id);
      if (thumb2 == null) {
        break missingId;
      }

      id = R.id.thumb3;
      ImageView thumb3 = ViewBindings.findChildViewById(rootView, id);
      if (thumb3 == null) {
        break missingId;
      }

      id = R.id.btFavorite;
      ImageButton btFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btFavorite == null) {
        break missingId;
      }

      id = R.id.btContact;
      MaterialButton btContact = ViewBindings.findChildViewById(rootView, id);
      if (btContact == null) {
        break missingId;
      }

      id = R.id.btCall;
      MaterialButton btCall = ViewBindings.findChildViewById(rootView, id);
      if (btCall == null) {
        break missingId;
      }

      return new ItemListingCardBinding((LinearLayout) rootView, pager, tvCounter, tagTop, chipNew, tvTitle, tvPrice, tvPriceM2, tvFeatures, mediaRow, thumbsRow, thumb1, thumb2, thumb3, btFavorite, btContact, btCall);
    }
    // getResourceName resolves the id to its full resource name for the message; the exception
    // raised is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
