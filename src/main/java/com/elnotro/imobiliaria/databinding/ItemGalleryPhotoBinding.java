/*
 * Wraps item_gallery_photo, whose root is itself the only bound view, an ImageView. inflate
 * inflates the layout and passes the root to bind, which just casts it. No child lookup takes
 * place, so no missing-id error can arise.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnotro.imobiliaria.R;

/** Typed handles for item_gallery_photo. */
public final class ItemGalleryPhotoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemGalleryPhotoBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gallery_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryPhotoBinding bind(@NonNull View rootView) {
    // A view that is not an ImageView makes this cast throw ClassCastException, the only failure
    // bind can raise here.
    return new ItemGalleryPhotoBinding((ImageView) rootView);
  }
}
