/*
 * Gives typed access to the views of the activity_edit_listing layout. Both inflate overloads
 * create the tree and hand it to bind, and bind can also be called directly on a tree inflated
 * elsewhere. bind looks up every required child by id, in lexical order of the ids, and only then
 * calls the private constructor, so no instance exists with a view absent. An instance holds
 * nothing but these final references and the root returned by getRoot.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

/**
 * Holds the views of activity_edit_listing. Every public field is non-null once an instance
 * exists, because bind() constructs one only after all 22 child lookups succeed.
 */
public final class ActivityEditListingBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btArchive;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final TextView btBathMinus;

  @NonNull
  public final TextView btBathPlus;

  @NonNull
  public final TextView btRoomsMinus;

  @NonNull
  public final TextView btRoomsPlus;

  @NonNull
  public final MaterialButton btReserve;

  @NonNull
  public final MaterialButton btSave;

  @NonNull
  public final MaterialButton btSold;

  @NonNull
  public final MaterialButton btSubmit;

  @NonNull
  public final CheckBox cbElevator;

  @NonNull
  public final CheckBox cbGarage;

  @NonNull
  public final CheckBox cbGarden;

  @NonNull
  public final CheckBox cbPool;

  @NonNull
  public final EditText etArea;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final LinearLayout editActions;

  @NonNull
  public final LinearLayout photoRow;

  @NonNull
  public final TextView tvBath;

  @NonNull
  public final TextView tvRejection;

  @NonNull
  public final TextView tvRooms;

  /**
   * Parameters follow bind's lexical lookup order, not field order (editActions precedes etArea
   * here), so adding a view means keeping field, parameter, assignment and lookup aligned; several
   * share a type, and a misplaced argument would compile and bind the wrong view.
   */
  private ActivityEditListingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btArchive, @NonNull ImageButton btBack,
      @NonNull TextView btBathMinus, @NonNull TextView btBathPlus,
      @NonNull TextView btRoomsMinus, @NonNull TextView btRoomsPlus,
      @NonNull MaterialButton btReserve, @NonNull MaterialButton btSave,
      @NonNull MaterialButton btSold, @NonNull MaterialButton btSubmit, @NonNull CheckBox cbElevator,
      @NonNull CheckBox cbGarage, @NonNull CheckBox cbGarden, @NonNull CheckBox cbPool,
      @NonNull LinearLayout editActions, @NonNull EditText etArea, @NonNull EditText etDescription,
      @NonNull EditText etPrice, @NonNull LinearLayout photoRow, @NonNull TextView tvBath,
      @NonNull TextView tvRejection, @NonNull TextView tvRooms) {
    this.rootView = rootView;
    this.btArchive = btArchive;
    this.btBack = btBack;
    this.btBathMinus = btBathMinus;
    this.btBathPlus = btBathPlus;
    this.btRoomsMinus = btRoomsMinus;
    this.btRoomsPlus = btRoomsPlus;
    this.btReserve = btReserve;
    this.btSave = btSave;
    this.btSold = btSold;
    this.btSubmit = btSubmit;
    this.cbElevator = cbElevator;
    this.cbGarage = cbGarage;
    this.cbGarden = cbGarden;
    this.cbPool = cbPool;
    this.editActions = editActions;
    this.etArea = etArea;
    this.etDescription = etDescription;
    this.etPrice = etPrice;
    this.photoRow = photoRow;
    this.tvBath = tvBath;
    this.tvRejection = tvRejection;
    this.tvRooms = tvRooms;
  }

  /**
   * Returns the same LinearLayout on every call, typed narrower than ViewBinding's View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to resolve against and the tree
   * stays detached; the caller attaches it, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityEditListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new tree on every call; when attachToParent is true, parent must be non-null, as
   * addView is called on it without a check.
   */
  @NonNull
  public static ActivityEditListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching: the parent still supplies layout params for the root,
    // and with false the inflater returns the new tree's root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.activity_edit_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a new binding on each call and never null; any absent required view ends in an
   * exception instead.
   */
  @NonNull
  public static ActivityEditListingBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, leave the block with its id.
    int id;
    // id is set before each lookup, so a break leaves the failing id in it and one shared path
    // after the block builds the error; only the first absent id in lookup order is reported, even
    // if several are missing.
    missingId: {
      id = R.id.btArchive;
      MaterialButton btArchive = ViewBindings.findChildViewById(rootView, id);
      if (btArchive == null) {
        break missingId;
      }

      id = R.id.btBack;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btBathMinus;
      TextView btBathMinus = ViewBindings.findChildViewById(rootView, id);
      if (btBathMinus == null) {
        break missingId;
      }

      id = R.id.btBathPlus;
      TextView btBathPlus = ViewBindings.findChildViewById(rootView, id);
      if (btBathPlus == null) {
        break missingId;
      }

      id = R.id.btRoomsMinus;
      TextView btRoomsMinus = ViewBindings.findChildViewById(rootView, id);
      if (btRoomsMinus == null) {
        break missingId;
      }

      id = R.id.btRoomsPlus;
      TextView btRoomsPlus = ViewBindings.findChildViewById(rootView, id);
      if (btRoomsPlus == null) {
        break missingId;
      }

      id = R.id.btReserve;
      MaterialButton btReserve = ViewBindings.findChildViewById(rootView, id);
      if (btReserve == null) {
        break missingId;
      }

      id = R.id.btSave;
      MaterialButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.btSold;
      MaterialButton btSold = ViewBindings.findChildViewById(rootView, id);
      if (btSold == null) {
        break missingId;
      }

      id = R.id.btSubmit;
      MaterialButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.cbElevator;
      CheckBox cbElevator = ViewBindings.findChildViewById(rootView, id);
      if (cbElevator == null) {
        break missingId;
      }

      id = R.id.cbGarage;
      CheckBox cbGarage = ViewBindings.findChildViewById(rootView, id);
      if (cbGarage == null) {
        break missingId;
      }

      id = R.id.cbGarden;
      CheckBox cbGarden = ViewBindings.findChildViewById(rootView, id);
      if (cbGarden == null) {
        break missingId;
      }

      id = R.id.cbPool;
      CheckBox cbPool = ViewBindings.findChildViewById(rootView, id);
      if (cbPool == null) {
        break missingId;
      }

      id = R.id.editActions;
      LinearLayout editActions = ViewBindings.findChildViewById(rootView, id);
      if (editActions == null) {
        break missingId;
      }

      id = R.id.etArea;
      EditText etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etPrice;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.photoRow;
      LinearLayout photoRow = ViewBindings.findChildViewById(rootView, id);
      if (photoRow == null) {
        break missingId;
      }

      id = R.id.tvBath;
      TextView tvBath = ViewBindings.findChildViewById(rootView, id);
      if (tvBath == null) {
        break missingId;
      }

      id = R.id.tvRejection;
      TextView tvRejection = ViewBindings.findChildViewById(rootView, id);
      if (tvRejection == null) {
        break missingId;
      }

      id = R.id.tvRooms;
      TextView tvRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvRooms == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast then throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityEditListingBinding((LinearLayout) rootView, btArchive, btBack, btBathMinus,
          btBathPlus, btRoomsMinus, btRoomsPlus, btReserve, btSave, btSold, btSubmit, cbElevator,
          cbGarage, cbGarden, cbPool, editActions, etArea, etDescription, etPrice, photoRow, tvBath,
          tvRejection, tvRooms);
    }
    // Converts the numeric id to its resource name, of the form package:id/entry; a tree without
    // btSave yields a name ending in :id/btSave.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, inside bind, surfaces a mismatched layout at once rather than at the first use
    // of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
