/*
 * Inflates the activity_detail layout, or takes a view that is already inflated, and resolves
 * thirty-nine child views by id into public final fields beside a CoordinatorLayout root. Control
 * always runs inflate, then bind, then the private constructor. bind walks the ids in one fixed
 * order and stops at the first one that cannot be found, throwing instead of building the object.
 * Every returned binding therefore holds non-null references to all thirty-nine views. Nothing
 * here sets text, adapters or listeners: callers receive the references and do that themselves.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;
import com.elnotro.imobiliaria.R;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Declared as CoordinatorLayout, and getRoot returns that type instead of plain View, so callers
   * can use CoordinatorLayout methods without a cast; bind enforces it with a cast that throws
   * ClassCastException for any other root class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final MaterialButton btCall;

  @NonNull
  public final MaterialButton btContact;

  /**
   * btFavorite and btShare are LinearLayout containers, not button classes, so bind accepts any
   * LinearLayout under those ids and callers get them only as view groups.
   */
  @NonNull
  public final LinearLayout btFavorite;

  @NonNull
  public final ImageButton btNext;

  /**
   * btOpenMaps is a TextView and btToolbarFav further down is an ImageView; the prefix carries no
   * type, and bind checks only the declared class.
   */
  @NonNull
  public final TextView btOpenMaps;

  @NonNull
  public final ImageButton btPrev;

  @NonNull
  public final LinearLayout btShare;

  @NonNull
  public final ImageView btToolbarFav;

  @NonNull
  public final ShapeableImageView ivAdvertiser;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final LinearLayout mediaRow;

  /**
   * ViewPager2 shows pages only through an adapter, and this class sets none; it only holds the
   * reference.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * RecyclerView for which this class sets neither adapter nor layout manager; whatever they are,
   * they come from the layout or from callers.
   */
  @NonNull
  public final RecyclerView rvSimilar;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Material Slider that bind only finds; no value, range or listener is set here.
   */
  @NonNull
  public final Slider sliderDown;

  /**
   * toolbarBar, toolbarCollapsed and toolbarExpanded are three separate fields. bind finds each
   * one on its own among the root's descendants, so how they nest in the layout is not checked
   * here.
   */
  @NonNull
  public final FrameLayout toolbarBar;

  @NonNull
  public final LinearLayout toolbarCollapsed;

  @NonNull
  public final LinearLayout toolbarExpanded;

  @NonNull
  public final TextView tvAdvertiser;

  @NonNull
  public final TextView tvAdvertiserType;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDownPercent;

  @NonNull
  public final TextView tvDownValue;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvFeatureList;

  @NonNull
  public final TextView tvFeatures;

  @NonNull
  public final TextView tvMortgagePrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceM2;

  @NonNull
  public final TextView tvPriceValue;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolbarPrice;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvTopTag;

  private ActivityDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btBack,
      @NonNull MaterialButton btCall, @NonNull MaterialButton btContact,
      @NonNull LinearLayout btFavorite, @NonNull ImageButton btNext, @NonNull TextView btOpenMaps,
      @NonNull ImageButton btPrev, @NonNull LinearLayout btShare, @NonNull ImageView btToolbarFav,
      @NonNull ShapeableImageView ivAdvertiser, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivMap, @NonNull LinearLayout mediaRow, @NonNull ViewPager2 pager,
      @NonNull RecyclerView rvSimilar, @NonNull NestedScrollView scroll,
      @NonNull Slider sliderDown, @NonNull FrameLayout toolbarBar,
      @NonNull LinearLayout toolbarCollapsed, @NonNull LinearLayout toolbarExpanded,
      @NonNull TextView tvAdvertiser, @NonNull TextView tvAdvertiserType,
      @NonNull TextView tvCounter, @NonNull TextView tvDescription,
      @NonNull TextView tvDownPercent, @NonNull TextView tvDownValue,
      @NonNull TextView tvFavorite, @NonNull TextView tvFeatureList,
      @NonNull TextView tvFeatures, @NonNull TextView tvMortgagePrice,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceM2, @NonNull TextView tvPriceValue,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTag, @NonNull TextView tvTitle,
      @NonNull TextView tvToolbarPrice, @NonNull TextView tvToolbarTitle,
      @NonNull TextView tvTopTag) {
    // Plain assignments with no null checks; the non-null guarantee comes wholly from bind, the
    // only caller, which takes the exception path on any null lookup.
    this.rootView = rootView;
    this.btBack = btBack;
    this.btCall = btCall;
    this.btContact = btContact;
    this.btFavorite = btFavorite;
    this.btNext = btNext;
    this.btOpenMaps = btOpenMaps;
    this.btPrev = btPrev;
    this.btShare = btShare;
    this.btToolbarFav = btToolbarFav;
    this.ivAdvertiser = ivAdvertiser;
    this.ivFavorite = ivFavorite;
    this.ivMap = ivMap;
    this.mediaRow = mediaRow;
    this.pager = pager;
    this.rvSimilar = rvSimilar;
    this.scroll = scroll;
    this.sliderDown = sliderDown;
    this.toolbarBar = toolbarBar;
    this.toolbarCollapsed = toolbarCollapsed;
    this.toolbarExpanded = toolbarExpanded;
    this.tvAdvertiser = tvAdvertiser;
    this.tvAdvertiserType = tvAdvertiserType;
    this.tvCounter = tvCounter;
    this.tvDescription = tvDescription;
    this.tvDownPercent = tvDownPercent;
    this.tvDownValue = tvDownValue;
    this.tvFavorite = tvFavorite;
    this.tvFeatureList = tvFeatureList;
    this.tvFeatures = tvFeatures;
    this.tvMortgagePrice = tvMortgagePrice;
    this.tvPrice = tvPrice;
    this.tvPriceM2 = tvPriceM2;
    this.tvPriceValue = tvPriceValue;
    this.tvSubtitle = tvSubtitle;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvToolbarPrice = tvToolbarPrice;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvTopTag = tvTopTag;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root instance that was handed to bind, whether it was inflated here or
    // supplied by the caller.
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root comes back detached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the CoordinatorLayout root and not the parent;
    // with a non-null parent the inflater still uses it to build layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent with that flag set throws
      // NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Thirty-nine lookups run in field order and any null breaks out at once. Example: if only
    // tvPriceM2 is missing, the thirty-one lookups before it succeed and id becomes
    // R.id.tvPriceM2. The break then skips the remaining seven lookups and the constructor, and
    // the exception names that id.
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
      LinearLayout btFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btFavorite == null) {
        break missingId;
      }

      id = R.id.btNext;
      ImageButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.btOpenMaps;
      TextView btOpenMaps = ViewBindings.findChildViewById(rootView, id);
      if (btOpenMaps == null) {
        break missingId;
      }

      id = R.id.btPrev;
      ImageButton btPrev = ViewBindings.findChildViewById(rootView, id);
      if (btPrev == null) {
        break missingId;
      }

      id = R.id.btShare;
      LinearLayout btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.btToolbarFav;
      ImageView btToolbarFav = ViewBindings.findChildViewById(rootView, id);
      if (btToolbarFav == null) {
        break missingId;
      }

      id = R.id.ivAdvertiser;
      ShapeableImageView ivAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertiser == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivMap;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.mediaRow;
      LinearLayout mediaRow = ViewBindings.findChildViewById(rootView, id);
      if (mediaRow == null) {
        break missingId;
      }

      id = R.id.pager;
      // The declared local type is what the generic result of findChildViewById is cast to, so a
      // view under this id that is not a ViewPager2 throws ClassCastException here, not the
      // missing-view exception; the same holds for every lookup.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rvSimilar;
      RecyclerView rvSimilar = ViewBindings.findChildViewById(rootView, id);
      if (rvSimilar == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sliderDown;
      Slider sliderDown = ViewBindings.findChildViewById(rootView, id);
      if (sliderDown == null) {
        break missingId;
      }

      id = R.id.toolbarBar;
      FrameLayout toolbarBar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBar == null) {
        break missingId;
      }

      id = R.id.toolbarCollapsed;
      LinearLayout toolbarCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsed == null) {
        break missingId;
      }

      id = R.id.toolbarExpanded;
      LinearLayout toolbarExpanded = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExpanded == null) {
        break missingId;
      }

      id = R.id.tvAdvertiser;
      TextView tvAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertiser == null) {
        break missingId;
      }

      id = R.id.tvAdvertiserType;
      TextView tvAdvertiserType = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertiserType == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDownPercent;
      TextView tvDownPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDownPercent == null) {
        break missingId;
      }

      id = R.id.tvDownValue;
      TextView tvDownValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDownValue == null) {
        break missingId;
      }

      id = R.id.tvFavorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tvFeatureList;
      TextView tvFeatureList = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureList == null) {
        break missingId;
      }

      id = R.id.tvFeatures;
      TextView tvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatures == null) {
        break missingId;
      }

      id = R.id.tvMortgagePrice;
      TextView tvMortgagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMortgagePrice == null) {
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

      id = R.id.tvPriceValue;
      TextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarPrice;
      TextView tvToolbarPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarPrice == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvTopTag;
      TextView tvTopTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTag == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups returned non-null; the root cast is the last
      // check before the object exists.
      return new ActivityDetailBinding((CoordinatorLayout) rootView, btBack, btCall, btContact,
          btFavorite, btNext, btOpenMaps, btPrev, btShare, btToolbarFav, ivAdvertiser, ivFavorite,
          ivMap, mediaRow, pager, rvSimilar, scroll, sliderDown, toolbarBar, toolbarCollapsed,
          toolbarExpanded, tvAdvertiser, tvAdvertiserType, tvCounter, tvDescription,
          tvDownPercent, tvDownValue, tvFavorite, tvFeatureList, tvFeatures, tvMortgagePrice,
          tvPrice, tvPriceM2, tvPriceValue, tvSubtitle, tvTag, tvTitle, tvToolbarPrice,
          tvToolbarTitle, tvTopTag);
    }
    // getResourceName maps the id left by the failed lookup to a name of the form
    // package:id/tvPriceM2, so the message names the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
