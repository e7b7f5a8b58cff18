/*
 * Exposes the views of the activity_results layout as typed fields, so callers reach each named
 * view without their own id lookups. One of these fields is a nested ViewStateBinding built from
 * the view with id stateView. inflate loads the layout and passes its root to bind. bind searches
 * for all thirty-seven ids in a fixed order, stops at the first one that is missing and throws
 * with its resource name; otherwise it passes every result to the private constructor. Unlike the
 * other lookups, the View found for stateView is itself handed to ViewStateBinding.bind before the
 * remaining ids are searched.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

public final class ActivityResultsBinding implements ViewBinding {
  /**
   * The root passed to bind. getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All fields are final and never null once constructed, because bind returns nothing until each
   * lookup has succeeded. Callers can dereference them without null checks.
   */
  @NonNull
  public final ImageButton btBack;

  /**
   * Declared as LinearLayout, not a button type. Like every field here, its declared type has to
   * match the element in the layout, because the implicit cast after findChildViewById throws
   * ClassCastException on a mismatch.
   */
  @NonNull
  public final LinearLayout btDrawZone;

  @NonNull
  public final LinearLayout btFilters;

  @NonNull
  public final LinearLayout btMap;

  @NonNull
  public final TextView btMapRetry;

  @NonNull
  public final LinearLayout btMyLocationMap;

  @NonNull
  public final MaterialButton btSave;

  @NonNull
  public final LinearLayout btSearchArea;

  @NonNull
  public final LinearLayout btSort;

  @NonNull
  public final MaterialButton btZoneApply;

  @NonNull
  public final TextView btZoneClear;

  @NonNull
  public final TextView btZoneUndo;

  /**
   * Declared as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View indBuy;

  @NonNull
  public final View indNew;

  @NonNull
  public final View indRent;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final LinearLayout mapError;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Unlike the other fields, this is a binding object rather than a View. ViewStateBinding.bind
   * builds it from the view found under R.id.stateView.
   */
  @NonNull
  public final ViewStateBinding stateView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final LinearLayout tabBuy;

  @NonNull
  public final LinearLayout tabNew;

  @NonNull
  public final LinearLayout tabRent;

  @NonNull
  public final TextView tvDrawZone;

  @NonNull
  public final TextView tvFilters;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMap;

  @NonNull
  public final TextView tvMapError;

  @NonNull
  public final TextView tvModify;

  @NonNull
  public final TextView tvSearchArea;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTabBuy;

  @NonNull
  public final TextView tvTabNew;

  @NonNull
  public final TextView tvTabRent;

  @NonNull
  public final TextView tvZoneInfo;

  /**
   * This binding only stores the reference and configures nothing on the WebView.
   */
  @NonNull
  public final WebView webMap;

  @NonNull
  public final LinearLayout zoneBar;

  /**
   * Private and called only from bind, with arguments in the same order as the fields are
   * declared. Many adjacent parameters share a type, so two swapped arguments would still compile
   * and silently bind the wrong views.
   */
  private ActivityResultsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btBack,
      @NonNull LinearLayout btDrawZone, @NonNull LinearLayout btFilters,
      @NonNull LinearLayout btMap, @NonNull TextView btMapRetry,
      @NonNull LinearLayout btMyLocationMap, @NonNull MaterialButton btSave,
      @NonNull LinearLayout btSearchArea, @NonNull LinearLayout btSort,
      @NonNull MaterialButton btZoneApply, @NonNull TextView btZoneClear,
      @NonNull TextView btZoneUndo, @NonNull View indBuy, @NonNull View indNew,
      @NonNull View indRent, @NonNull FrameLayout mapContainer, @NonNull LinearLayout mapError,
      @NonNull RecyclerView recycler, @NonNull ViewStateBinding stateView,
      @NonNull SwipeRefreshLayout swipe, @NonNull LinearLayout tabBuy, @NonNull LinearLayout tabNew,
      @NonNull LinearLayout tabRent, @NonNull TextView tvDrawZone, @NonNull TextView tvFilters,
      @NonNull TextView tvLocation, @NonNull TextView tvMap, @NonNull TextView tvMapError,
      @NonNull TextView tvModify, @NonNull TextView tvSearchArea, @NonNull TextView tvSort,
      @NonNull TextView tvTabBuy, @NonNull TextView tvTabNew, @NonNull TextView tvTabRent,
      @NonNull TextView tvZoneInfo, @NonNull WebView webMap, @NonNull LinearLayout zoneBar) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btDrawZone = btDrawZone;
    this.btFilters = btFilters;
    this.btMap = btMap;
    this.btMapRetry = btMapRetry;
    this.btMyLocationMap = btMyLocationMap;
    this.btSave = btSave;
    this.btSearchArea = btSearchArea;
    this.btSort = btSort;
    this.btZoneApply = btZoneApply;
    this.btZoneClear = btZoneClear;
    this.btZoneUndo = btZoneUndo;
    this.indBuy = indBuy;
    this.indNew = indNew;
    this.indRent = indRent;
    this.mapContainer = mapContainer;
    this.mapError = mapError;
    this.recycler = recycler;
    this.stateView = stateView;
    this.swipe = swipe;
    this.tabBuy = tabBuy;
    this.tabNew = tabNew;
    this.tabRent = tabRent;
    this.tvDrawZone = tvDrawZone;
    this.tvFilters = tvFilters;
    this.tvLocation = tvLocation;
    this.tvMap = tvMap;
    this.tvMapError = tvMapError;
    this.tvModify = tvModify;
    this.tvSearchArea = tvSearchArea;
    this.tvSort = tvSort;
    this.tvTabBuy = tvTabBuy;
    this.tvTabNew = tvTabNew;
    this.tvTabRent = tvTabRent;
    this.tvZoneInfo = tvZoneInfo;
    this.webMap = webMap;
    this.zoneBar = zoneBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes have no container to resolve
   * against until the view is attached somewhere.
   */
  @NonNull
  public static ActivityResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the layout root rather than the parent, while
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_results, parent, false);
    // Attaching happens by hand. parent must be non-null whenever attachToParent is true, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultsBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so that after a break it names the view that was missing.
    int id;
    // Each failed lookup below breaks out of this block, skipping the rest of the lookups and the
    // constructor. The lookups run in field order, so if both btSort and webMap were absent, the
    // error would name btSort.
    missingId: {
      id = R.id.btBack;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btDrawZone;
      LinearLayout btDrawZone = ViewBindings.findChildViewById(rootView, id);
      if (btDrawZone == null) {
        break missingId;
      }

      id = R.id.btFilters;
      LinearLayout btFilters = ViewBindings.findChildViewById(rootView, id);
      if (btFilters == null) {
        break missingId;
      }

      id = R.id.btMap;
      LinearLayout btMap = ViewBindings.findChildViewById(rootView, id);
      if (btMap == null) {
        break missingId;
      }

      id = R.id.btMapRetry;
      TextView btMapRetry = ViewBindings.findChildViewById(rootView, id);
      if (btMapRetry == null) {
        break missingId;
      }

      id = R.id.btMyLocationMap;
      LinearLayout btMyLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (btMyLocationMap == null) {
        break missingId;
      }

      id = R.id.btSave;
      MaterialButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.btSearchArea;
      LinearLayout btSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (btSearchArea == null) {
        break missingId;
      }

      id = R.id.btSort;
      LinearLayout btSort = ViewBindings.findChildViewById(rootView, id);
      if (btSort == null) {
        break missingId;
      }

      id = R.id.btZoneApply;
      MaterialButton btZoneApply = ViewBindings.findChildViewById(rootView, id);
      if (btZoneApply == null) {
        break missingId;
      }

      id = R.id.btZoneClear;
      TextView btZoneClear = ViewBindings.findChildViewById(rootView, id);
      if (btZoneClear == null) {
        break missingId;
      }

      id = R.id.btZoneUndo;
      TextView btZoneUndo = ViewBindings.findChildViewById(rootView, id);
      if (btZoneUndo == null) {
        break missingId;
      }

      id = R.id.indBuy;
      // Fetched as a plain View, so any view type in the layout satisfies this lookup.
      View indBuy = ViewBindings.findChildViewById(rootView, id);
      if (indBuy == null) {
        break missingId;
      }

      id = R.id.indNew;
      View indNew = ViewBindings.findChildViewById(rootView, id);
      if (indNew == null) {
        break missingId;
      }

      id = R.id.indRent;
      View indRent = ViewBindings.findChildViewById(rootView, id);
      if (indRent == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapError;
      LinearLayout mapError = ViewBindings.findChildViewById(rootView, id);
      if (mapError == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.stateView;
      // The included layout is first found as a plain View and checked for null like the others.
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      // The nested binding is built right away, so whatever ViewStateBinding.bind does with this
      // view happens before swipe and the later ids are searched. Its result, not the raw View, is
      // what goes to the constructor.
      ViewStateBinding binding_stateView = ViewStateBinding.bind(stateView);

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tabBuy;
      LinearLayout tabBuy = ViewBindings.findChildViewById(rootView, id);
      if (tabBuy == null) {
        break missingId;
      }

      id = R.id.tabNew;
      LinearLayout tabNew = ViewBindings.findChildViewById(rootView, id);
      if (tabNew == null) {
        break missingId;
      }

      id = R.id.tabRent;
      LinearLayout tabRent = ViewBindings.findChildViewById(rootView, id);
      if (tabRent == null) {
        break missingId;
      }

      id = R.id.tvDrawZone;
      TextView tvDrawZone = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawZone == null) {
        break missingId;
      }

      id = R.id.tvFilters;
      TextView tvFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvFilters == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMap;
      TextView tvMap = ViewBindings.findChildViewById(rootView, id);
      if (tvMap == null) {
        break missingId;
      }

      id = R.id.tvMapError;
      TextView tvMapError = ViewBindings.findChildViewById(rootView, id);
      if (tvMapError == null) {
        break missingId;
      }

      id = R.id.tvModify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      id = R.id.tvSearchArea;
      TextView tvSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchArea == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tvTabBuy;
      TextView tvTabBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBuy == null) {
        break missingId;
      }

      id = R.id.tvTabNew;
      TextView tvTabNew = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNew == null) {
        break missingId;
      }

      id = R.id.tvTabRent;
      TextView tvTabRent = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRent == null) {
        break missingId;
      }

      id = R.id.tvZoneInfo;
      TextView tvZoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneInfo == null) {
        break missingId;
      }

      id = R.id.webMap;
      // Declared WebView, so the element under this id must be a WebView or a subclass, or the
      // assignment throws ClassCastException.
      WebView webMap = ViewBindings.findChildViewById(rootView, id);
      if (webMap == null) {
        break missingId;
      }

      id = R.id.zoneBar;
      LinearLayout zoneBar = ViewBindings.findChildViewById(rootView, id);
      if (zoneBar == null) {
        break missingId;
      }

      // Reached only when all thirty-seven lookups succeeded. The cast requires the root passed in
      // to be a LinearLayout and throws ClassCastException otherwise, for example when bind is
      // handed the root of a layout whose top element is not a LinearLayout.
      return new ActivityResultsBinding((LinearLayout) rootView, btBack, btDrawZone, btFilters,
          btMap, btMapRetry, btMyLocationMap, btSave, btSearchArea, btSort, btZoneApply, btZoneClear,
          btZoneUndo, indBuy, indNew, indRent, mapContainer, mapError, recycler, binding_stateView,
          swipe, tabBuy, tabNew, tabRent, tvDrawZone, tvFilters, tvLocation, tvMap, tvMapError,
          tvModify, tvSearchArea, tvSort, tvTabBuy, tvTabNew, tvTabRent, tvZoneInfo, webMap,
          zoneBar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so no caller sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
