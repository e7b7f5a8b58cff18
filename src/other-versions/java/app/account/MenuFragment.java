/*
 * Shows the account menu: login or profile state, the theme setting, the server URL and the
 * account actions. onCreateView inflates the layout and collects its views into a
 * ListingCardBinding, failing fast if any required view is missing. onViewCreated then attaches
 * one MenuClickListener per row, each with its own index. refreshUi rebuilds visibility and text
 * from ApiConfig and the theme preferences, and it runs on resume, when the fragment is shown
 * again and after logout from the click listener. The binding exists only between onCreateView and
 * onDestroyView, so every method that reads it needs a live view.
 */
package app.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.s0_2;

import binding.ViewFinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.ui.login.LoginActivity;

import coroutines.CoroutineLauncher;

import databinding.ListingCardBinding;

import fragment.SettingsFragment;

import app.media.ViewDragCallback;

import requests.ImageRequestBuilder;

import tasks.ImageService;
import tasks.ImageServices;

public final class MenuFragment extends SettingsFragment {
    /**
     * Set at the end of onCreateView and cleared in onDestroyView; onViewCreated and refreshUi
     * dereference it without a null check, so they must run only while the view exists.
     */
    public ListingCardBinding binding;

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Refreshes when the tab is shown again and state is at least 7. Being hidden does nothing
        // here.
        if (!hidden && this.state >= 7) {
            refreshUi();
        }
    }

    @Override
    public final void onDestroyView() {
        this.called = true;
        // Dropping the binding releases the view references once the view is destroyed; a later
        // view creation builds a fresh binding.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        this.called = true;
        // Refreshing on every resume picks up session changes made in other activities, such as
        // returning from LoginActivity after navigateToLogin.
        refreshUi();
    }

    @Override
    public final void onViewCreated(View view) {
        // The status bar takes the brand background color each time the view is created, since the
        // host activity owns the window.
        ViewDragCallback.setStatusBarColor(requireActivity(), requireContext().getColor(R.color.backgroundBrand));

        ((MaterialButton) this.binding.btLogin).setOnClickListener(new MenuClickListener(this, 0));
        ((LinearLayout) this.binding.rowPublish).setOnClickListener(new MenuClickListener(this, 1));
        this.binding.rowAgency.setOnClickListener(new MenuClickListener(this, 2));
        this.binding.rowOwner.setOnClickListener(new MenuClickListener(this, 3));
        ((LinearLayout) this.binding.rowServer).setVisibility(8);
        ((LinearLayout) this.binding.rowTheme).setOnClickListener(new MenuClickListener(this, 4));
        ((LinearLayout) this.binding.rowVerify).setOnClickListener(new MenuClickListener(this, 5));
        ((MaterialButton) this.binding.btLogout).setOnClickListener(new MenuClickListener(this, 6));
        this.binding.btExport.setOnClickListener(new MenuClickListener(this, 7));
        this.binding.btDelete.setOnClickListener(new MenuClickListener(this, 8));
        this.binding.tvServer.setText(ApiConfig.INSTANCE.getBaseUrl());
    }

    /**
     * Brings the whole screen in line with the current session and theme setting. Visibility uses
     * 0 for VISIBLE and 8 for GONE, driven by one isLoggedIn read so all views agree within a
     * single refresh.
     */
    public final void refreshUi() {
        String savedMode;
        ApiConfig apiConfig = ApiConfig.INSTANCE;
        boolean loggedIn = apiConfig.isLoggedIn();
        // The logged-out block and the profile card are opposite: exactly one is visible, and
        // logout, export and delete follow the profile card.
        this.binding.loggedOutBlock.setVisibility(loggedIn ? 8 : 0);
        this.binding.profileCard.setVisibility(loggedIn ? 0 : 8);
        ((MaterialButton) this.binding.btLogout).setVisibility(loggedIn ? 0 : 8);
        this.binding.btExport.setVisibility(loggedIn ? 0 : 8);
        this.binding.btDelete.setVisibility(loggedIn ? 0 : 8);
        this.binding.tvServer.setText(apiConfig.getBaseUrl());

        // Reads the same private preferences file and "mode" key that the theme picker in
        // MenuClickListener uses, so the label matches the choice the dialog pre-checks.
        SharedPreferences prefs = requireContext().getApplicationContext().getSharedPreferences("elnotro_theme", 0);
        savedMode = prefs.getString("mode", "auto");
        if (savedMode == null) {
            savedMode = "auto";
        }

        // "light" and "dark" get their own labels; anything else, including the "auto" default or
        // an unknown stored value, shows the auto label.
        this.binding.tvTheme.setText(getString(savedMode.equals("light") ? R.string.theme_light : savedMode.equals("dark") ? R.string.theme_dark : R.string.theme_auto));

        ((LinearLayout) this.binding.rowVerify).setVisibility(8);
        if (loggedIn) {
            TextView textView = this.binding.tvName;
            String userName = apiConfig.getUserName();
            // A missing user name shows a fixed fallback label, and a missing email shows an empty
            // string, so text from a previous session is never left in place.
            textView.setText(userName == null ? "A tua conta" : userName);
            TextView textView2 = this.binding.tvEmail;
            String userEmail = apiConfig.getUserEmail();
            textView2.setText(userEmail == null ? "" : userEmail);

            ShapeableImageView shapeableImageView = (ShapeableImageView) this.binding.ivAvatar;
            String userAvatar = apiConfig.getUserAvatar();

            // The avatar request targets the image view directly and is queued on the image
            // service for that view's context; its completion is handled by that service, not
            // here.
            ImageService imageLoader = ImageServices.get(shapeableImageView.getContext());
            ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(shapeableImageView.getContext());
            imageRequestBuilder.data = userAvatar;
            imageRequestBuilder.target(shapeableImageView);
            imageRequestBuilder.applyDefaults();

            imageLoader.enqueue(imageRequestBuilder.build());
            // Each refresh while logged in starts a new loadUser run, so frequent resumes or tab
            // switches each trigger one.
            CoroutineLauncher.launch(s0_2.e(this), null, (scope, c) -> new AccountActionContinuation(this).loadUser(c), 3);
        }
    }

    /**
     * Shared entry point for MenuClickListener cases 0 to 3 when no session exists.
     */
    public final void navigateToLogin() {
        startActivity(new Intent(requireContext(), LoginActivity.class));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the framework attaches the returned root itself.
        View inflate = inflater.inflate(R.layout.fragment_menu, container, false);

        // i holds the ID reported if a lookup fails. Some branches set it before looking a view
        // up, others in the else branch, and both leave it naming the first missing view.
        int i = R.id.btDelete;
        TextView btDelete = (TextView) ViewFinder.findById(inflate, R.id.btDelete);
        if (btDelete != null) {
            i = R.id.btExport;
            TextView btExport = (TextView) ViewFinder.findById(inflate, R.id.btExport);
            if (btExport != null) {
                MaterialButton btLogin = (MaterialButton) ViewFinder.findById(inflate, R.id.btLogin);
                if (btLogin != null) {
                    i = R.id.btLogout;
                    MaterialButton btLogout = (MaterialButton) ViewFinder.findById(inflate, R.id.btLogout);
                    if (btLogout != null) {
                        i = R.id.ivAvatar;
                        ShapeableImageView ivAvatar = (ShapeableImageView) ViewFinder.findById(inflate, R.id.ivAvatar);
                        if (ivAvatar != null) {
                            LinearLayout loggedOutBlock = (LinearLayout) ViewFinder.findById(inflate, R.id.loggedOutBlock);
                            if (loggedOutBlock != null) {
                                LinearLayout profileCard = (LinearLayout) ViewFinder.findById(inflate, R.id.profileCard);
                                if (profileCard != null) {
                                    LinearLayout rowAgency = (LinearLayout) ViewFinder.findById(inflate, R.id.rowAgency);
                                    if (rowAgency != null) {
                                        LinearLayout rowOwner = (LinearLayout) ViewFinder.findById(inflate, R.id.rowOwner);
                                        if (rowOwner != null) {
                                            LinearLayout rowPublish = (LinearLayout) ViewFinder.findById(inflate, R.id.rowPublish);
                                            if (rowPublish != null) {
                                                LinearLayout rowServer = (LinearLayout) ViewFinder.findById(inflate, R.id.rowServer);
                                                if (rowServer != null) {
                                                    LinearLayout rowTheme = (LinearLayout) ViewFinder.findById(inflate, R.id.rowTheme);
                                                    if (rowTheme != null) {
                                                        LinearLayout rowVerify = (LinearLayout) ViewFinder.findById(inflate, R.id.rowVerify);
                                                        if (rowVerify != null) {
                                                            // toolbarTitle is checked for presence but not kept,
                                                            // since the binding has no slot for it.
                                                            if (((TextView) ViewFinder.findById(inflate, R.id.toolbarTitle)) != null) {
                                                                TextView tvEmail = (TextView) ViewFinder.findById(inflate, R.id.tvEmail);
                                                                if (tvEmail != null) {
                                                                    TextView tvName = (TextView) ViewFinder.findById(inflate, R.id.tvName);
                                                                    if (tvName != null) {
                                                                        TextView tvServer = (TextView) ViewFinder.findById(inflate, R.id.tvServer);
                                                                        if (tvServer != null) {
                                                                            TextView tvTheme = (TextView) ViewFinder.findById(inflate, R.id.tvTheme);
                                                                            if (tvTheme != null) {
                                                                                // The layout root must be a NestedScrollView; any
                                                                                // other root type throws a ClassCastException here.
                                                                                NestedScrollView root = (NestedScrollView) inflate;
                                                                                ListingCardBinding binding = new ListingCardBinding(
                                                                                        root, btDelete, btExport, btLogin,
                                                                                        btLogout, ivAvatar, loggedOutBlock,
                                                                                        profileCard, rowAgency, rowOwner, rowPublish, rowServer,
                                                                                        rowTheme, rowVerify, tvEmail, tvName, tvServer, tvTheme
                                                                                );

                                                                                this.binding = binding;
                                                                                return root;
                                                                            }
                                                                            i = R.id.tvTheme;
                                                                        } else {
                                                                            i = R.id.tvServer;
                                                                        }
                                                                    } else {
                                                                        i = R.id.tvName;
                                                                    }
                                                                } else {
                                                                    i = R.id.tvEmail;
                                                                }
                                                            } else {
                                                                i = R.id.toolbarTitle;
                                                            }
                                                        } else {
                                                            i = R.id.rowVerify;
                                                        }
                                                    } else {
                                                        i = R.id.rowTheme;
                                                    }
                                                } else {
                                                    i = R.id.rowServer;
                                                }
                                            } else {
                                                i = R.id.rowPublish;
                                            }
                                        } else {
                                            i = R.id.rowOwner;
                                        }
                                    } else {
                                        i = R.id.rowAgency;
                                    }
                                } else {
                                    i = R.id.profileCard;
                                }
                            } else {
                                i = R.id.loggedOutBlock;
                            }
                        }
                    }
                } else {
                    i = R.id.btLogin;
                }
            }
        }

        // Reached only when a lookup returned null. The message names the missing view through
        // getResourceName, for example "Missing required view with ID: " followed by a name ending
        // in "id/tvName" when that view is absent.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
