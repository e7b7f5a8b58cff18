/*
 * Inflates the activity_chat_detail layout, or wraps a view that is already inflated, then finds
 * eight child views by id and keeps them in final fields beside the LinearLayout root. Both
 * inflate overloads end in bind, and bind is the only caller of the private constructor. A
 * returned binding therefore never has a null field: a layout lacking any of the eight views makes
 * bind throw instead of returning a partial binding.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnotro.imobiliaria.R;

public final class ActivityChatDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the given view to
   * LinearLayout, so a layout whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btAttach;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final ImageButton btSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvListing;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTyping;

  private ActivityChatDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btAttach, @NonNull ImageButton btBack, @NonNull ImageButton btSend,
      @NonNull EditText etMessage, @NonNull RecyclerView recycler, @NonNull TextView tvListing,
      @NonNull TextView tvName, @NonNull TextView tvTyping) {
    this.rootView = rootView;
    this.btAttach = btAttach;
    this.btBack = btBack;
    this.btSend = btSend;
    this.etMessage = etMessage;
    this.recycler = recycler;
    this.tvListing = tvListing;
    this.tvName = tvName;
    this.tvTyping = tvTyping;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself rather than the
    // parent; attaching is done by hand below, which means attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out of this block; the success return
    // sits inside it, so the code after the block runs only for a missing view. Example: if btSend
    // is absent, id ends as R.id.btSend and the five later lookups never run.
    missingId: {
      id = R.id.btAttach;
      ImageButton btAttach = ViewBindings.findChildViewById(rootView, id);
      if (btAttach == null) {
        break missingId;
      }

      id = R.id.btBack;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btSend;
      ImageButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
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

      id = R.id.tvTyping;
      TextView tvTyping = ViewBindings.findChildViewById(rootView, id);
      if (tvTyping == null) {
        break missingId;
      }

      return new ActivityChatDetailBinding((LinearLayout) rootView, btAttach, btBack, btSend,
          etMessage, recycler, tvListing, tvName, tvTyping);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
