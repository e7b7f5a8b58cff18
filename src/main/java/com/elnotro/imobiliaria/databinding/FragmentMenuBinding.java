/*
 * Gives typed access to seventeen named child views of the fragment_menu layout. Its root is a
 * NestedScrollView, unlike the LinearLayout roots of the other fragment layouts here. Both inflate
 * methods inflate that layout and pass its root to bind, which can also bind a root inflated
 * elsewhere. bind resolves each id in alphabetical order of the names and creates the holder only
 * when all are found, so every field, profileCard and loggedOutBlock alike, must exist in the
 * layout. Any missing view stops binding with a NullPointerException naming it.
 */
package com.elnotro.imobiliaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.elnotro.imobiliaria.R;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Kept as the concrete NestedScrollView so getRoot can hand that type to callers without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btDelete;

  @NonNull
  public final TextView btExport;

  @NonNull
  public final MaterialButton btLogin;

  @NonNull
  public final MaterialButton btLogout;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final LinearLayout loggedOutBlock;

  @NonNull
  public final LinearLayout profileCard;

  @NonNull
  public final LinearLayout rowOwner;

  @NonNull
  public final LinearLayout rowPublish;

  @NonNull
  public final LinearLayout rowServer;

  @NonNull
  public final LinearLayout rowTheme;

  @NonNull
  public final LinearLayout rowVerify;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvTheme;

  /**
   * Private so an instance comes only from bind, after each of the seventeen views has been found.
   */
  private FragmentMenuBinding(@NonNull NestedScrollView rootView, @NonNull TextView btDelete,
      @NonNull TextView btExport, @NonNull MaterialButton btLogin,
      @NonNull MaterialButton btLogout, @NonNull ShapeableImageView ivAvatar,
      @NonNull LinearLayout loggedOutBlock, @NonNull LinearLayout profileCard,
      @NonNull LinearLayout rowOwner, @NonNull LinearLayout rowPublish,
      @NonNull LinearLayout rowServer, @NonNull LinearLayout rowTheme,
      @NonNull LinearLayout rowVerify, @NonNull TextView toolbarTitle, @NonNull TextView tvEmail,
      @NonNull TextView tvName, @NonNull TextView tvServer, @NonNull TextView tvTheme) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.btExport = btExport;
    this.btLogin = btLogin;
    this.btLogout = btLogout;
    this.ivAvatar = ivAvatar;
    this.loggedOutBlock = loggedOutBlock;
    this.profileCard = profileCard;
    this.rowOwner = rowOwner;
    this.rowPublish = rowPublish;
    this.rowServer = rowServer;
    this.rowTheme = rowTheme;
    this.rowVerify = rowVerify;
    this.toolbarTitle = toolbarTitle;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvServer = tvServer;
    this.tvTheme = tvTheme;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-typed layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the NestedScrollView itself, which the cast
    // in bind relies on; had the inflater attached it, the parent would be returned instead.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup reuses id, so when the block is left id holds exactly the id that failed and
      // the code below can name it.
      id = R.id.btDelete;
      TextView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.btExport;
      TextView btExport = ViewBindings.findChildViewById(rootView, id);
      if (btExport == null) {
        break missingId;
      }

      id = R.id.btLogin;
      MaterialButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.btLogout;
      MaterialButton btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.loggedOutBlock;
      LinearLayout loggedOutBlock = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutBlock == null) {
        break missingId;
      }

      id = R.id.profileCard;
      LinearLayout profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.rowOwner;
      LinearLayout rowOwner = ViewBindings.findChildViewById(rootView, id);
      if (rowOwner == null) {
        break missingId;
      }

      id = R.id.rowPublish;
      LinearLayout rowPublish = ViewBindings.findChildViewById(rootView, id);
      if (rowPublish == null) {
        break missingId;
      }

      id = R.id.rowServer;
      LinearLayout rowServer = ViewBindings.findChildViewById(rootView, id);
      if (rowServer == null) {
        break missingId;
      }

      id = R.id.rowTheme;
      LinearLayout rowTheme = ViewBindings.findChildViewById(rootView, id);
      if (rowTheme == null) {
        break missingId;
      }

      id = R.id.rowVerify;
      LinearLayout rowVerify = ViewBindings.findChildViewById(rootView, id);
      if (rowVerify == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvServer;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tvTheme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView, even after every
      // lookup has succeeded.
      return new FragmentMenuBinding((NestedScrollView) rootView, btDelete, btExport, btLogin,
          btLogout, ivAvatar, loggedOutBlock, profileCard, rowOwner, rowPublish, rowServer,
          rowTheme, rowVerify, toolbarTitle, tvEmail, tvName, tvServer, tvTheme);
    }
    // For example, with rowServer and tvEmail both absent the walk stops at rowServer, so only its
    // resource name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
