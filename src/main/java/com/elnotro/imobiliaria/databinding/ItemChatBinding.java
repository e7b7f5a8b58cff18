/*
 * Binds one item_chat row: a LinearLayout root holding a ShapeableImageView and four TextViews.
 * inflate creates the row and hands its root to bind. bind looks up thumb, tvName, tvLast, tvTime
 * and tvUnread in that order and constructs the binding only when all five exist. The binding
 * holds only references, so the displayed contents are whatever the caller last set on those
 * views.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.elnotro.imobiliaria.R;

/** Typed handles for item_chat. */
public final class ItemChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView thumb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnread;

  private ItemChatBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView thumb, @NonNull TextView tvName, @NonNull TextView tvLast, @NonNull TextView tvTime, @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.thumb = thumb;
    this.tvName = tvName;
    this.tvLast = tvLast;
    this.tvTime = tvTime;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so the parent contributes layout parameters
    // but attaching happens only through addView below.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, on a break, it names the first missing view;
    // for a row lacking both tvTime and tvUnread the exception reports tvTime.
    missingId: {
      id = R.id.thumb;
      ShapeableImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUnread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null; the root cast fails with
      // ClassCastException if item_chat's root is not a LinearLayout.
      return new ItemChatBinding((LinearLayout) rootView, thumb, tvName, tvLast, tvTime, tvUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
