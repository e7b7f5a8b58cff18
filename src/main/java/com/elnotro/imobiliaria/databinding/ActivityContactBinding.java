/*
 * Binds the activity_contact layout: it inflates the layout or takes a view that is already
 * inflated, finds twelve child views by id, and stores them in public final fields beside the
 * LinearLayout root. Both inflate overloads finish through bind, which is the only caller of the
 * private constructor, so a returned binding never has a null field. Views are matched by id and
 * by the declared field type. A view whose class differs from its field's type fails at its
 * assignment in bind with ClassCastException, not with the missing-view exception.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.elnotro.imobiliaria.R;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btBack;

  /**
   * Declared as a TextView although btSend is a MaterialButton; bind looks it up with this type,
   * so the view under this id must be a TextView or a subclass.
   */
  @NonNull
  public final TextView btPrivacy;

  @NonNull
  public final MaterialButton btSend;

  @NonNull
  public final CheckBox cbFavorite;

  @NonNull
  public final CheckBox cbPrivacy;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  /**
   * ShapeableImageView from the Material library; bind requires the view under ivLogo to be that
   * class or a subclass of it.
   */
  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final TextView tvListing;

  @NonNull
  public final TextView tvName;

  private ActivityContactBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btBack,
      @NonNull TextView btPrivacy, @NonNull MaterialButton btSend, @NonNull CheckBox cbFavorite,
      @NonNull CheckBox cbPrivacy, @NonNull EditText etEmail, @NonNull EditText etMessage,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull ShapeableImageView ivLogo,
      @NonNull TextView tvListing, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btPrivacy = btPrivacy;
    this.btSend = btSend;
    this.cbFavorite = cbFavorite;
    this.cbPrivacy = cbPrivacy;
    this.etEmail = etEmail;
    this.etMessage = etMessage;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivLogo = ivLogo;
    this.tvListing = tvListing;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false: the
    // root is returned detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout parameters
    // from the parent yet still return the layout's own root for bind; addView below attaches it
    // only when asked, and throws NullPointerException if asked with a null parent.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Twelve lookups run in field order, and the first missing view decides which id is reported.
    // With both etEmail and etPhone absent, only etEmail appears in the exception, because the
    // break skips every later lookup.
    missingId: {
      id = R.id.btBack;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btPrivacy;
      TextView btPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btPrivacy == null) {
        break missingId;
      }

      id = R.id.btSend;
      MaterialButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.cbFavorite;
      CheckBox cbFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = R.id.cbPrivacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvListing;
      TextView tvListing = ViewBindings.findChildViewById(rootView, id);
      if (tvListing == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; that is checked only here, after all
      // twelve children were found.
      return new ActivityContactBinding((LinearLayout) rootView, btBack, btPrivacy, btSend,
          cbFavorite, cbPrivacy, etEmail, etMessage, etName, etPhone, ivLogo, tvListing, tvName);
    }
    // getResourceName turns the int id into its resource name, of the form package:id/etEmail for
    // the example above, so the message points at the layout entry instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
