/*
 * Binds one item_message layout: a FrameLayout root containing a LinearLayout bubble, two
 * TextViews and an ImageView. inflate produces the tree and passes its root to bind. bind requires
 * bubble, tvText, ivAttachment and tvTime in that order and throws, naming the first missing one.
 * ivAttachment is required like the others, so the layout must contain it for bind to succeed.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotro.imobiliaria.R;

/** Typed handles for item_message. */
public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final TextView tvTime;

  /**
   * tvText and tvTime are both TextViews, so their positions here and in bind's call must line up
   * or the two fields would point at each other's views.
   */
  private ItemMessageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bubble, @NonNull TextView tvText, @NonNull ImageView ivAttachment, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.tvText = tvText;
    this.ivAttachment = ivAttachment;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; the parent, if any, only shapes layout
    // parameters until the optional addView below.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bubble;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ItemMessageBinding((FrameLayout) rootView, bubble, tvText, ivAttachment, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
