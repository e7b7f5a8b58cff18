/*
 * Wraps an inflated activity_publish tree, exposing the root LinearLayout and eleven child views:
 * a back button, two radio buttons, two LinearLayout rows, three TextView-based views, an image,
 * an email and phone input, and a MaterialButton. Instances come from inflate, which inflates the
 * layout and delegates to bind, or from bind on an existing view. bind resolves the children one
 * by one in declaration order. It calls the private constructor only after all eleven are found,
 * so every public field is non-null once an instance exists.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elnotro.imobiliaria.R;

/** Typed handles for activity_publish. */
public final class ActivityPublishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final RadioButton rbBuy;

  @NonNull
  public final RadioButton rbRent;

  @NonNull
  public final LinearLayout typologyRow;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout locationRow;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final MaterialButton btNext;

  private ActivityPublishBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btBack, @NonNull RadioButton rbBuy, @NonNull RadioButton rbRent, @NonNull LinearLayout typologyRow, @NonNull TextView valueText, @NonNull LinearLayout locationRow, @NonNull TextView locationText, @NonNull ImageView mapImage, @NonNull EditText etEmail, @NonNull EditText etPhone, @NonNull MaterialButton btNext) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.rbBuy = rbBuy;
    this.rbRent = rbRent;
    this.typologyRow = typologyRow;
    this.valueText = valueText;
    this.locationRow = locationRow;
    this.locationText = locationText;
    this.mapImage = mapImage;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.btNext = btNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_publish, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; if both etEmail and btNext were
      // absent, the exception would name etEmail only.
      id = R.id.btBack;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.rbBuy;
      RadioButton rbBuy = ViewBindings.findChildViewById(rootView, id);
      if (rbBuy == null) {
        break missingId;
      }

      id = R.id.rbRent;
      RadioButton rbRent = ViewBindings.findChildViewById(rootView, id);
      if (rbRent == null) {
        break missingId;
      }

      id = R.id.typologyRow;
      LinearLayout typologyRow = ViewBindings.findChildViewById(rootView, id);
      if (typologyRow == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.locationRow;
      LinearLayout locationRow = ViewBindings.findChildViewById(rootView, id);
      if (locationRow == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.mapImage;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.btNext;
      MaterialButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; bind on a view of another type
      // throws ClassCastException here, after all eleven child lookups have succeeded.
      return new ActivityPublishBinding((LinearLayout) rootView, btBack, rbBuy, rbRent, typologyRow, valueText, locationRow, locationText, mapImage, etEmail, etPhone, btNext);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
