/*
 * Binds the four views of the activity_publish_step3 layout to typed fields by the same
 * inflate-then-bind path as the step 2 binding. inflate loads the layout and passes its root to
 * bind. bind checks each id in order and either builds the object or throws for the first view it
 * could not find.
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
import com.elnotro.imobiliaria.R;

public final class ActivityPublishStep3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final MaterialButton btFinish;

  /**
   * photoRow is declared LinearLayout, so the matching layout element must be a LinearLayout or a
   * subclass of it. Otherwise the implicit cast after findChildViewById in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout photoRow;

  @NonNull
  public final TextView tvCount;

  private ActivityPublishStep3Binding(@NonNull LinearLayout rootView, @NonNull ImageButton btBack,
      @NonNull MaterialButton btFinish, @NonNull LinearLayout photoRow, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btFinish = btFinish;
    this.photoRow = photoRow;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching happens below, so bind receives the layout root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_publish_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishStep3Binding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks to the throw below, with id still set to that
    // view's id.
    missingId: {
      id = R.id.btBack;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btFinish;
      MaterialButton btFinish = ViewBindings.findChildViewById(rootView, id);
      if (btFinish == null) {
        break missingId;
      }

      id = R.id.photoRow;
      LinearLayout photoRow = ViewBindings.findChildViewById(rootView, id);
      if (photoRow == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Only reached when btBack, btFinish, photoRow and tvCount were all found. The root must be
      // a LinearLayout for the cast to succeed.
      return new ActivityPublishStep3Binding((LinearLayout) rootView, btBack, btFinish, photoRow,
          tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
