/*
 * Gives typed access to the thirty required child views of the activity_filters layout, which mix
 * LinearLayouts, TextViews, an ImageButton, a MaterialButton, MaterialCheckBoxes, Chips and
 * ChipGroups. The inflate overloads build the tree and delegate to bind, and bind may also receive
 * a tree inflated elsewhere. bind resolves every required child by id before constructing
 * anything, so a binding either has every view or is never created. Beyond those references and
 * the root, an instance keeps no state, and nothing here reads or writes the views' values.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.elnotro.imobiliaria.R;

/**
 * Each public field is non-null in any instance, since the only constructor is private and bind
 * calls it only after every lookup returned a view.
 */
public final class ActivityFiltersBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxMaxArea;

  @NonNull
  public final LinearLayout boxMaxPrice;

  @NonNull
  public final LinearLayout boxMinArea;

  @NonNull
  public final LinearLayout boxMinPrice;

  @NonNull
  public final LinearLayout boxOperation;

  @NonNull
  public final LinearLayout boxTypology;

  @NonNull
  public final MaterialButton btApply;

  @NonNull
  public final TextView btClear;

  @NonNull
  public final ImageButton btClose;

  /**
   * Declared as MaterialCheckBox despite the prefix shared with the Chip fields below; if the
   * layout turned one of these into a Chip element, the assignment in bind would fail with
   * ClassCastException.
   */
  @NonNull
  public final MaterialCheckBox chipElevator;

  @NonNull
  public final MaterialCheckBox chipGarage;

  @NonNull
  public final MaterialCheckBox chipNew;

  @NonNull
  public final MaterialCheckBox chipPool;

  /**
   * Each radius and room chip is looked up by its own id rather than reached through chipsRadius
   * or chipsRooms, so changing a chip's id breaks bind even if its group is unchanged.
   */
  @NonNull
  public final Chip chipRadius10;

  @NonNull
  public final Chip chipRadius25;

  @NonNull
  public final Chip chipRadius5;

  @NonNull
  public final Chip chipRadius50;

  @NonNull
  public final Chip chipRadiusNone;

  @NonNull
  public final Chip chipRoom1;

  @NonNull
  public final Chip chipRoom2;

  @NonNull
  public final Chip chipRoom3;

  @NonNull
  public final Chip chipRoom4;

  @NonNull
  public final ChipGroup chipsRadius;

  @NonNull
  public final ChipGroup chipsRooms;

  @NonNull
  public final TextView tvMaxArea;

  @NonNull
  public final TextView tvMaxPrice;

  @NonNull
  public final TextView tvMinArea;

  @NonNull
  public final TextView tvMinPrice;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvTypology;

  /**
   * Arguments come in bind's lookup order, which sorts the ids as strings; with many parameters of
   * one type (six LinearLayouts, seven TextViews, nine Chips) a swapped argument compiles
   * silently, so field, parameter, assignment and lookup must stay aligned.
   */
  private ActivityFiltersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boxMaxArea,
      @NonNull LinearLayout boxMaxPrice, @NonNull LinearLayout boxMinArea,
      @NonNull LinearLayout boxMinPrice, @NonNull LinearLayout boxOperation,
      @NonNull LinearLayout boxTypology, @NonNull MaterialButton btApply,
      @NonNull TextView btClear, @NonNull ImageButton btClose,
      @NonNull MaterialCheckBox chipElevator, @NonNull MaterialCheckBox chipGarage,
      @NonNull MaterialCheckBox chipNew, @NonNull MaterialCheckBox chipPool,
      @NonNull Chip chipRadius10, @NonNull Chip chipRadius25, @NonNull Chip chipRadius5,
      @NonNull Chip chipRadius50, @NonNull Chip chipRadiusNone, @NonNull Chip chipRoom1,
      @NonNull Chip chipRoom2, @NonNull Chip chipRoom3, @NonNull Chip chipRoom4,
      @NonNull ChipGroup chipsRadius, @NonNull ChipGroup chipsRooms, @NonNull TextView tvMaxArea,
      @NonNull TextView tvMaxPrice, @NonNull TextView tvMinArea, @NonNull TextView tvMinPrice,
      @NonNull TextView tvOperation, @NonNull TextView tvTypology) {
    this.rootView = rootView;
    this.boxMaxArea = boxMaxArea;
    this.boxMaxPrice = boxMaxPrice;
    this.boxMinArea = boxMinArea;
    this.boxMinPrice = boxMinPrice;
    this.boxOperation = boxOperation;
    this.boxTypology = boxTypology;
    this.btApply = btApply;
    this.btClear = btClear;
    this.btClose = btClose;
    this.chipElevator = chipElevator;
    this.chipGarage = chipGarage;
    this.chipNew = chipNew;
    this.chipPool = chipPool;
    this.chipRadius10 = chipRadius10;
    this.chipRadius25 = chipRadius25;
    this.chipRadius5 = chipRadius5;
    this.chipRadius50 = chipRadius50;
    this.chipRadiusNone = chipRadiusNone;
    this.chipRoom1 = chipRoom1;
    this.chipRoom2 = chipRoom2;
    this.chipRoom3 = chipRoom3;
    this.chipRoom4 = chipRoom4;
    this.chipsRadius = chipsRadius;
    this.chipsRooms = chipsRooms;
    this.tvMaxArea = tvMaxArea;
    this.tvMaxPrice = tvMaxPrice;
    this.tvMinArea = tvMinArea;
    this.tvMinPrice = tvMinPrice;
    this.tvOperation = tvOperation;
    this.tvTypology = tvTypology;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the tree is not attached and the root's layout_ attributes
   * have no parent to resolve against; the caller attaches the root itself.
   */
  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates a separate tree on every call. A true attachToParent requires a non-null parent, since
   * addView is called on it with no check.
   */
  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, not the parent;
    // passing parent still lets it build layout params for that root.
    View root = inflater.inflate(R.layout.activity_filters, parent, false);
    // Attaching after inflation keeps root referring to the new tree, and addView places it after
    // the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns null: it either returns a fresh binding or throws, naming the first absent id.
   */
  @NonNull
  public static ActivityFiltersBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, leave the block with its id.
    int id;
    // Each step stores the id before looking it up, so breaking out leaves the failing id in id
    // for the shared error path after the block; since lookups stop at the first miss, a tree
    // lacking several ids reports only the earliest one in this order.
    missingId: {
      id = R.id.boxMaxArea;
      LinearLayout boxMaxArea = ViewBindings.findChildViewById(rootView, id);
      if (boxMaxArea == null) {
        break missingId;
      }

      id = R.id.boxMaxPrice;
      LinearLayout boxMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (boxMaxPrice == null) {
        break missingId;
      }

      id = R.id.boxMinArea;
      LinearLayout boxMinArea = ViewBindings.findChildViewById(rootView, id);
      if (boxMinArea == null) {
        break missingId;
      }

      id = R.id.boxMinPrice;
      LinearLayout boxMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (boxMinPrice == null) {
        break missingId;
      }

      id = R.id.boxOperation;
      LinearLayout boxOperation = ViewBindings.findChildViewById(rootView, id);
      if (boxOperation == null) {
        break missingId;
      }

      id = R.id.boxTypology;
      LinearLayout boxTypology = ViewBindings.findChildViewById(rootView, id);
      if (boxTypology == null) {
        break missingId;
      }

      id = R.id.btApply;
      MaterialButton btApply = ViewBindings.findChildViewById(rootView, id);
      if (btApply == null) {
        break missingId;
      }

      id = R.id.btClear;
      TextView btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.btClose;
      ImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.chipElevator;
      MaterialCheckBox chipElevator = ViewBindings.findChildViewById(rootView, id);
      if (chipElevator == null) {
        break missingId;
      }

      id = R.id.chipGarage;
      MaterialCheckBox chipGarage = ViewBindings.findChildViewById(rootView, id);
      if (chipGarage == null) {
        break missingId;
      }

      id = R.id.chipNew;
      MaterialCheckBox chipNew = ViewBindings.findChildViewById(rootView, id);
      if (chipNew == null) {
        break missingId;
      }

      id = R.id.chipPool;
      MaterialCheckBox chipPool = ViewBindings.findChildViewById(rootView, id);
      if (chipPool == null) {
        break missingId;
      }

      id = R.id.chipRadius10;
      Chip chipRadius10 = ViewBindings.findChildViewById(rootView, id);
      if (chipRadius10 == null) {
        break missingId;
      }

      id = R.id.chipRadius25;
      Chip chipRadius25 = ViewBindings.findChildViewById(rootView, id);
      if (chipRadius25 == null) {
        break missingId;
      }

      // The order is string order, not numeric: chipRadius25 is looked up before chipRadius5
      // because '2' sorts before '5', and chipRadius50 follows chipRadius5 as its longer
      // extension.
      id = R.id.chipRadius5;
      Chip chipRadius5 = ViewBindings.findChildViewById(rootView, id);
      if (chipRadius5 == null) {
        break missingId;
      }

      id = R.id.chipRadius50;
      Chip chipRadius50 = ViewBindings.findChildViewById(rootView, id);
      if (chipRadius50 == null) {
        break missingId;
      }

      id = R.id.chipRadiusNone;
      Chip chipRadiusNone = ViewBindings.findChildViewById(rootView, id);
      if (chipRadiusNone == null) {
        break missingId;
      }

      id = R.id.chipRoom1;
      Chip chipRoom1 = ViewBindings.findChildViewById(rootView, id);
      if (chipRoom1 == null) {
        break missingId;
      }

      id = R.id.chipRoom2;
      Chip chipRoom2 = ViewBindings.findChildViewById(rootView, id);
      if (chipRoom2 == null) {
        break missingId;
      }

      id = R.id.chipRoom3;
      Chip chipRoom3 = ViewBindings.findChildViewById(rootView, id);
      if (chipRoom3 == null) {
        break missingId;
      }

      id = R.id.chipRoom4;
      Chip chipRoom4 = ViewBindings.findChildViewById(rootView, id);
      if (chipRoom4 == null) {
        break missingId;
      }

      id = R.id.chipsRadius;
      ChipGroup chipsRadius = ViewBindings.findChildViewById(rootView, id);
      if (chipsRadius == null) {
        break missingId;
      }

      id = R.id.chipsRooms;
      ChipGroup chipsRooms = ViewBindings.findChildViewById(rootView, id);
      if (chipsRooms == null) {
        break missingId;
      }

      id = R.id.tvMaxArea;
      TextView tvMaxArea = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxArea == null) {
        break missingId;
      }

      id = R.id.tvMaxPrice;
      TextView tvMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPrice == null) {
        break missingId;
      }

      id = R.id.tvMinArea;
      TextView tvMinArea = ViewBindings.findChildViewById(rootView, id);
      if (tvMinArea == null) {
        break missingId;
      }

      id = R.id.tvMinPrice;
      TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPrice == null) {
        break missingId;
      }

      id = R.id.tvOperation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tvTypology;
      TextView tvTypology = ViewBindings.findChildViewById(rootView, id);
      if (tvTypology == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the cast of rootView throws
      // ClassCastException when the root is not a LinearLayout.
      return new ActivityFiltersBinding((LinearLayout) rootView, boxMaxArea, boxMaxPrice,
          boxMinArea, boxMinPrice, boxOperation, boxTypology, btApply, btClear, btClose,
          chipElevator, chipGarage, chipNew, chipPool, chipRadius10, chipRadius25, chipRadius5,
          chipRadius50, chipRadiusNone, chipRoom1, chipRoom2, chipRoom3, chipRoom4, chipsRadius,
          chipsRooms, tvMaxArea, tvMaxPrice, tvMinArea, tvMinPrice, tvOperation, tvTypology);
    }
    // Looks up the resource name (package:id/entry) for the failing id so the message is readable;
    // a tree without chipPool reports a name ending in :id/chipPool.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here surfaces a layout that no longer matches this class as soon as bind runs, not
    // at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
