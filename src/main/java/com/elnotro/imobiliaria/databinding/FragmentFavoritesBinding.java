/*
 * Gives typed access to eleven named child views of the fragment_favorites layout, whose root is a
 * LinearLayout. inflate reads the layout and passes its root to bind, and bind can also take a
 * root inflated elsewhere. bind looks up every id in turn and builds the holder only after all
 * eleven are found, so the public fields are set once and are never null afterwards. A missing
 * view ends the lookup with a NullPointerException carrying that view's resource name.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btAction;

  @NonNull
  public final TextView btCreateList;

  @NonNull
  public final TextView btShare;

  @NonNull
  public final TextView chipAll;

  @NonNull
  public final LinearLayout chipsRow;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout sortBar;

  @NonNull
  public final TextView tvBullets;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvEmptyTitle;

  /**
   * Private so that a holder exists only through bind, which has already checked each of the
   * eleven arguments against null.
   */
  private FragmentFavoritesBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btAction,
      @NonNull TextView btCreateList, @NonNull TextView btShare, @NonNull TextView chipAll,
      @NonNull LinearLayout chipsRow, @NonNull LinearLayout empty, @NonNull RecyclerView recycler,
      @NonNull LinearLayout sortBar, @NonNull TextView tvBullets, @NonNull TextView tvEmptyText,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.btAction = btAction;
    this.btCreateList = btCreateList;
    this.btShare = btShare;
    this.chipAll = chipAll;
    this.chipsRow = chipsRow;
    this.empty = empty;
    this.recycler = recycler;
    this.sortBar = sortBar;
    this.tvBullets = tvBullets;
    this.tvEmptyText = tvEmptyText;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-typed layout parameters and stays detached,
    // so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    // Attaching by hand instead of through the inflater keeps root pointing at the layout root;
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btAction;
      MaterialButton btAction = ViewBindings.findChildViewById(rootView, id);
      if (btAction == null) {
        break missingId;
      }

      id = R.id.btCreateList;
      TextView btCreateList = ViewBindings.findChildViewById(rootView, id);
      if (btCreateList == null) {
        break missingId;
      }

      id = R.id.btShare;
      TextView btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.chipAll;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipsRow;
      LinearLayout chipsRow = ViewBindings.findChildViewById(rootView, id);
      if (chipsRow == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sortBar;
      LinearLayout sortBar = ViewBindings.findChildViewById(rootView, id);
      if (sortBar == null) {
        break missingId;
      }

      id = R.id.tvBullets;
      TextView tvBullets = ViewBindings.findChildViewById(rootView, id);
      if (tvBullets == null) {
        break missingId;
      }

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

      // Arguments follow the same alphabetical order in which the ids were checked, matching the
      // constructor's parameter order; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentFavoritesBinding((LinearLayout) rootView, btAction, btCreateList, btShare,
          chipAll, chipsRow, empty, recycler, sortBar, tvBullets, tvEmptyText, tvEmptyTitle);
    }
    // getResourceName turns the numeric id into its full resource name; for example, if tvBullets
    // and tvEmptyText are both absent, the checks stop at tvBullets and only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
