/*
 * Wraps an inflated activity_my_listings tree and keeps direct references to its back button, its
 * RecyclerView and a LinearLayout named emptyLayout. Both inflate overloads inflate the layout and
 * pass the root to bind. bind resolves each child by id, in a fixed order, before the private
 * constructor stores them. A missing child makes bind throw instead of returning a partial
 * binding.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.elnotro.imobiliaria.R;

/** Typed handles for activity_my_listings. */
public final class ActivityMyListingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout emptyLayout;

  private ActivityMyListingsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btBack, @NonNull RecyclerView recycler, @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.recycler = recycler;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyListingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyListingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters, and attachment is left to the explicit
    // addView below, so attachToParent alone decides whether the root joins the parent.
    View root = inflater.inflate(R.layout.activity_my_listings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyListingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found, so the code after the block can name that view in its exception.
    missingId: {
      id = R.id.btBack;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of any other type raises
      // ClassCastException here.
      return new ActivityMyListingsBinding((LinearLayout) rootView, btBack, recycler, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
