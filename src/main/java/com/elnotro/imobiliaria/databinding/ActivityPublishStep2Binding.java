/*
 * Holds typed references to the views of the activity_publish_step2 layout, so callers need no id
 * lookups of their own. Instances come from inflate, which inflates the layout and hands the root
 * to bind, or from bind called directly on a tree that is already inflated. bind looks up all
 * nineteen child views by id in a fixed order. It builds the object only when every one is found;
 * otherwise it throws, naming the first id that was absent.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

public final class ActivityPublishStep2Binding implements ViewBinding {
  /**
   * The root of the bound tree. bind casts the root to LinearLayout, so the layout's top element
   * must be a LinearLayout for binding to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is set once in the constructor and is never null, because bind will
   * not construct the object while any lookup returned null.
   */
  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final TextView btBathMinus;

  @NonNull
  public final TextView btBathPlus;

  @NonNull
  public final MaterialButton btPublish;

  @NonNull
  public final TextView btRoomsMinus;

  @NonNull
  public final TextView btRoomsPlus;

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
  public final EditText etUseful;

  @NonNull
  public final RadioButton rbGood;

  @NonNull
  public final RadioButton rbReform;

  @NonNull
  public final RadioGroup rgState;

  @NonNull
  public final TextView tvBath;

  @NonNull
  public final TextView tvRooms;

  /**
   * Private, so the only instances are the ones bind creates after checking every argument against
   * null.
   */
  private ActivityPublishStep2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton btBack,
      @NonNull TextView btBathMinus, @NonNull TextView btBathPlus,
      @NonNull MaterialButton btPublish, @NonNull TextView btRoomsMinus,
      @NonNull TextView btRoomsPlus, @NonNull CheckBox cbElevator, @NonNull CheckBox cbGarage,
      @NonNull CheckBox cbGarden, @NonNull CheckBox cbPool, @NonNull EditText etArea,
      @NonNull EditText etDescription, @NonNull EditText etPrice, @NonNull EditText etUseful,
      @NonNull RadioButton rbGood, @NonNull RadioButton rbReform, @NonNull RadioGroup rgState,
      @NonNull TextView tvBath, @NonNull TextView tvRooms) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btBathMinus = btBathMinus;
    this.btBathPlus = btBathPlus;
    this.btPublish = btPublish;
    this.btRoomsMinus = btRoomsMinus;
    this.btRoomsPlus = btRoomsPlus;
    this.cbElevator = cbElevator;
    this.cbGarage = cbGarage;
    this.cbGarden = cbGarden;
    this.cbPool = cbPool;
    this.etArea = etArea;
    this.etDescription = etDescription;
    this.etPrice = etPrice;
    this.etUseful = etUseful;
    this.rbGood = rbGood;
    this.rbReform = rbReform;
    this.rgState = rgState;
    this.tvBath = tvBath;
    this.tvRooms = tvRooms;
  }

  /**
   * Returns the exact view that was passed to bind, not a copy, so changes to it show in the bound
   * layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent, so the layout_* attributes on the XML root are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityPublishStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the call returns the layout
    // root rather than the parent. parent is still passed so the root's layout params are built
    // for that container.
    View root = inflater.inflate(R.layout.activity_publish_step2, parent, false);
    // Attaching happens by hand after inflation. attachToParent true together with a null parent
    // fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks as one supplied from outside.
    return bind(root);
  }

  @NonNull
  public static ActivityPublishStep2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, and the error below reports it.
    int id;
    // Labeled block: any failed lookup breaks to the error path after it, skipping the remaining
    // lookups and the constructor. For example, if cbPool and etPrice were both absent, id would
    // hold R.id.cbPool when the block exits, so cbPool is the one reported.
    missingId: {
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

      id = R.id.btPublish;
      MaterialButton btPublish = ViewBindings.findChildViewById(rootView, id);
      if (btPublish == null) {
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

      id = R.id.etUseful;
      EditText etUseful = ViewBindings.findChildViewById(rootView, id);
      if (etUseful == null) {
        break missingId;
      }

      id = R.id.rbGood;
      RadioButton rbGood = ViewBindings.findChildViewById(rootView, id);
      if (rbGood == null) {
        break missingId;
      }

      id = R.id.rbReform;
      RadioButton rbReform = ViewBindings.findChildViewById(rootView, id);
      if (rbReform == null) {
        break missingId;
      }

      id = R.id.rgState;
      RadioGroup rgState = ViewBindings.findChildViewById(rootView, id);
      if (rgState == null) {
        break missingId;
      }

      id = R.id.tvBath;
      TextView tvBath = ViewBindings.findChildViewById(rootView, id);
      if (tvBath == null) {
        break missingId;
      }

      id = R.id.tvRooms;
      TextView tvRooms = ViewBindings.findChildViewById(rootView, id);
      if (tvRooms == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded. The cast throws ClassCastException if
      // the root passed in is not a LinearLayout.
      return new ActivityPublishStep2Binding((LinearLayout) rootView, btBack, btBathMinus,
          btBathPlus, btPublish, btRoomsMinus, btRoomsPlus, cbElevator, cbGarage, cbGarden, cbPool,
          etArea, etDescription, etPrice, etUseful, rbGood, rbReform, rgState, tvBath, tvRooms);
    }
    // Turns the numeric id into its resource name, so the message points to the layout entry
    // rather than to an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so no caller ever receives a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
