/*
 * Binds an item_photo_thumb layout: a FrameLayout root holding an ImageView and an ImageButton.
 * inflate creates it and forwards the root to bind. bind needs image and then btRemove, failing
 * with the first absent one's resource name, before the constructor stores both.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotro.imobiliaria.R;

/** Typed handles for item_photo_thumb. */
public final class ItemPhotoThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton btRemove;

  private ItemPhotoThumbBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull ImageButton btRemove) {
    this.rootView = rootView;
    this.image = image;
    this.btRemove = btRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root that parent's layout parameters;
    // with attachToParent true, a null parent would throw at addView.
    View root = inflater.inflate(R.layout.item_photo_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoThumbBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the missing view's id; if both were absent, image is reported since it
    // is checked first.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.btRemove;
      ImageButton btRemove = ViewBindings.findChildViewById(rootView, id);
      if (btRemove == null) {
        break missingId;
      }

      // A root other than a FrameLayout fails this cast with ClassCastException.
      return new ItemPhotoThumbBinding((FrameLayout) rootView, image, btRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
