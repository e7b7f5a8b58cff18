/*
 * Gives typed references to every view of the activity_location_picker layout. Both inflate
 * overloads end in bind. bind looks up each required id in a fixed order, stops at the first one
 * it cannot find, and throws a NullPointerException naming that resource. It never returns a
 * partly filled binding. The layout's root must be a LinearLayout, because bind casts it to one.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

/** Typed handles for activity_location_picker. */
public final class ActivityLocationPickerBinding implements ViewBinding {
  /**
   * The layout's top view; callers get it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btBack;

  /**
   * PickerLocationCallback writes a picked place's name here and puts the cursor after it.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final WebView webMap;

  @NonNull
  public final TextView pickHint;

  @NonNull
  public final MaterialButton btMyLocation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  /**
   * A device fix shows its accuracy here, and picking a suggested place hides it.
   */
  @NonNull
  public final TextView accuracyText;

  @NonNull
  public final MaterialButton btConfirm;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after finding all
   * fourteen views.
   */
  private ActivityLocationPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btBack, @NonNull EditText searchInput, @NonNull TextView searchHint, @NonNull RecyclerView resultsList, @NonNull ProgressBar progress, @NonNull TextView emptyView, @NonNull FrameLayout mapContainer, @NonNull WebView webMap, @NonNull TextView pickHint, @NonNull MaterialButton btMyLocation, @NonNull TextView titleText, @NonNull TextView addressText, @NonNull TextView accuracyText, @NonNull MaterialButton btConfirm) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.searchInput = searchInput;
    this.searchHint = searchHint;
    this.resultsList = resultsList;
    this.progress = progress;
    this.emptyView = emptyView;
    this.mapContainer = mapContainer;
    this.webMap = webMap;
    this.pickHint = pickHint;
    this.btMyLocation = btMyLocation;
    this.titleText = titleText;
    this.addressText = addressText;
    this.accuracyText = accuracyText;
    this.btConfirm = btConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from XML are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs. Passing true
    // would return the parent instead. The parent is still passed so the root gets matching layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_location_picker, parent, false);
    // attachToParent true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPickerBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error after the block can name the one that
    // was missing.
    int id;
    // A break from anywhere in this labeled block skips the return and lands on the throw below.
    missingId: {
      id = R.id.btBack;
      // Searches under rootView; a null result means the layout lacks this id.
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchHint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.resultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.webMap;
      WebView webMap = ViewBindings.findChildViewById(rootView, id);
      if (webMap == null) {
        break missingId;
      }

      id = R.id.pickHint;
      TextView pickHint = ViewBindings.findChildViewById(rootView, id);
      if (pickHint == null) {
        break missingId;
      }

      id = R.id.btMyLocation;
      MaterialButton btMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btMyLocation == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.accuracyText;
      TextView accuracyText = ViewBindings.findChildViewById(rootView, id);
      if (accuracyText == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      MaterialButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityLocationPickerBinding((LinearLayout) rootView, btBack, searchInput, searchHint, resultsList, progress, emptyView, mapContainer, webMap, pickHint, btMyLocation, titleText, addressText, accuracyText, btConfirm);
    }
    // Turns the numeric id into its full resource name, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
