/*
 * Gives typed access to the eight required child views of activity_gallery: a RecyclerView, two
 * TextViews, two MaterialButtons, an ImageButton and two ImageViews. Either inflate overload ends
 * in bind, which finds every child by id and only then builds an instance holding them with the
 * root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final MaterialButton btCall;

  @NonNull
  public final MaterialButton btContact;

  @NonNull
  public final ImageView btFavorite;

  @NonNull
  public final ImageView btShare;

  /**
   * Only the RecyclerView reference is provided; no adapter or layout manager is set here, so the
   * caller must supply them before it shows items.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow bind's alphabetical lookup order; btFavorite and btShare are both ImageView,
   * and btCall and btContact both MaterialButton, so swapping either pair compiles but binds the
   * wrong view.
   */
  private ActivityGalleryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btBack,
      @NonNull MaterialButton btCall, @NonNull MaterialButton btContact,
      @NonNull ImageView btFavorite, @NonNull ImageView btShare, @NonNull RecyclerView recycler,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btCall = btCall;
    this.btContact = btContact;
    this.btFavorite = btFavorite;
    this.btShare = btShare;
    this.recycler = recycler;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the new root instead of the parent while still using the parent
    // for the root's layout params; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, leave the block with its id.
    int id;
    // id holds the id being looked up, so a break carries the first absent one out to the shared
    // error path.
    missingId: {
      id = R.id.btBack;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btCall;
      MaterialButton btCall = ViewBindings.findChildViewById(rootView, id);
      if (btCall == null) {
        break missingId;
      }

      id = R.id.btContact;
      MaterialButton btContact = ViewBindings.findChildViewById(rootView, id);
      if (btContact == null) {
        break missingId;
      }

      id = R.id.btFavorite;
      ImageView btFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btFavorite == null) {
        break missingId;
      }

      id = R.id.btShare;
      ImageView btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all eight views were found; the cast requires the root to be a
      // LinearLayout.
      return new ActivityGalleryBinding((LinearLayout) rootView, btBack, btCall, btContact,
          btFavorite, btShare, recycler, tvPrice, tvTitle);
    }
    // The message names the resource, for example ending in :id/recycler if the list is absent,
    // and bind throws instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
