/*
 * Gives typed access to seventeen named child views of the fragment_home layout, held under a
 * LinearLayout root. They include several MaterialButtons, two RecyclerViews, a NestedScrollView
 * and a FrameLayout. Callers either inflate the layout with one of the inflate methods or pass an
 * existing root to bind, and both paths end in bind. bind walks the ids in alphabetical order of
 * their names and builds the holder only when every one resolves, so all public fields are
 * non-null once an instance exists. The first failed lookup instead throws with that view's
 * resource name.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brandWord;

  @NonNull
  public final ImageView btLocation;

  @NonNull
  public final MaterialButton btPublish;

  @NonNull
  public final MaterialButton btRent;

  @NonNull
  public final MaterialButton btSale;

  @NonNull
  public final MaterialButton btSearch;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final LinearLayout locationField;

  @NonNull
  public final LinearLayout newsSection;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final RecyclerView rvSearches;

  /**
   * The scrolling container sits below the LinearLayout root, so getRoot returns a non-scrolling
   * ancestor of this view, not the scroll view itself.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSearchesTitle;

  @NonNull
  public final TextView tvTypology;

  @NonNull
  public final LinearLayout typeField;

  /**
   * Private, so a holder can only come from bind, after every argument has been checked against
   * null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView brandWord,
      @NonNull ImageView btLocation, @NonNull MaterialButton btPublish,
      @NonNull MaterialButton btRent, @NonNull MaterialButton btSale,
      @NonNull MaterialButton btSearch, @NonNull ImageView heroImage,
      @NonNull LinearLayout locationField, @NonNull LinearLayout newsSection,
      @NonNull RecyclerView rvNews, @NonNull RecyclerView rvSearches,
      @NonNull NestedScrollView scroll, @NonNull FrameLayout toolbar, @NonNull TextView tvLocation,
      @NonNull TextView tvSearchesTitle, @NonNull TextView tvTypology,
      @NonNull LinearLayout typeField) {
    this.rootView = rootView;
    this.brandWord = brandWord;
    this.btLocation = btLocation;
    this.btPublish = btPublish;
    this.btRent = btRent;
    this.btSale = btSale;
    this.btSearch = btSearch;
    this.heroImage = heroImage;
    this.locationField = locationField;
    this.newsSection = newsSection;
    this.rvNews = rvNews;
    this.rvSearches = rvSearches;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.tvLocation = tvLocation;
    this.tvSearchesTitle = tvSearchesTitle;
    this.tvTypology = tvTypology;
    this.typeField = typeField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-typed layout parameters; the caller adds it to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that root is the layout's own root view, which bind
    // needs; parent, when given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, since addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A lookup that returns null jumps out of the labelled block with id still holding the
      // failed id, so later views are not searched.
      id = R.id.brandWord;
      TextView brandWord = ViewBindings.findChildViewById(rootView, id);
      if (brandWord == null) {
        break missingId;
      }

      id = R.id.btLocation;
      ImageView btLocation = ViewBindings.findChildViewById(rootView, id);
      if (btLocation == null) {
        break missingId;
      }

      id = R.id.btPublish;
      MaterialButton btPublish = ViewBindings.findChildViewById(rootView, id);
      if (btPublish == null) {
        break missingId;
      }

      id = R.id.btRent;
      MaterialButton btRent = ViewBindings.findChildViewById(rootView, id);
      if (btRent == null) {
        break missingId;
      }

      id = R.id.btSale;
      MaterialButton btSale = ViewBindings.findChildViewById(rootView, id);
      if (btSale == null) {
        break missingId;
      }

      id = R.id.btSearch;
      MaterialButton btSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.heroImage;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.locationField;
      LinearLayout locationField = ViewBindings.findChildViewById(rootView, id);
      if (locationField == null) {
        break missingId;
      }

      id = R.id.newsSection;
      LinearLayout newsSection = ViewBindings.findChildViewById(rootView, id);
      if (newsSection == null) {
        break missingId;
      }

      id = R.id.rvNews;
      RecyclerView rvNews = ViewBindings.findChildViewById(rootView, id);
      if (rvNews == null) {
        break missingId;
      }

      id = R.id.rvSearches;
      RecyclerView rvSearches = ViewBindings.findChildViewById(rootView, id);
      if (rvSearches == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvSearchesTitle;
      TextView tvSearchesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchesTitle == null) {
        break missingId;
      }

      id = R.id.tvTypology;
      TextView tvTypology = ViewBindings.findChildViewById(rootView, id);
      if (tvTypology == null) {
        break missingId;
      }

      id = R.id.typeField;
      LinearLayout typeField = ViewBindings.findChildViewById(rootView, id);
      if (typeField == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the root given to bind is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, brandWord, btLocation, btPublish,
          btRent, btSale, btSearch, heroImage, locationField, newsSection, rvNews, rvSearches,
          scroll, toolbar, tvLocation, tvSearchesTitle, tvTypology, typeField);
    }
    // For example, with rvNews and toolbar both absent the walk stops at rvNews, so the message
    // names only rvNews; once rvNews is present, the next bind reports toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName can itself throw Resources.NotFoundException if the id has no entry in
    // rootView's resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
