/*
 * Handles every tappable row and button on the account menu built by MenuFragment, choosing an
 * action from the index it was built with. Indices 1 to 3 open a screen only when ApiConfig
 * reports a login and otherwise send the user to the login screen. Index 4 shows the theme picker,
 * and 5 and 7 hand work to AccountActionContinuation through CoroutineLauncher. Index 6 logs out
 * and refreshes the fragment and host activity, and any other index falls to the delete
 * confirmation. The index values must match the ones MenuFragment.onViewCreated passes, where 8
 * reaches the default branch.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.lifecycle.s0_2;

import app.agency.DialogActionListener;
import app.agency.DialogChoiceListener;

import alert.AlertParams;

import arrays.ArrayLookup;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.ui.MainActivity;
import com.elnotro.imobiliaria.ui.agency.AgencyActivity;
import com.elnotro.imobiliaria.ui.myads.MyListingsActivity;
import com.elnotro.imobiliaria.ui.publish.PublishActivity;

import coroutines.CoroutineLauncher;
import coroutines.DispatcherPool;

import dialogs.AlertDialogBuilder;

import fragment.BaseFragmentActivity;
import fragment.FragmentHost;

import app.tasks.UiActionCoroutine;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; one listener object exists per view, and its index alone decides which
     * branch of onClick runs.
     */
    public final int index;
    public final MenuFragment fragment;

    public MenuClickListener(MenuFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.fragment.navigateToLogin();
                return;
            // Publishing, agency and own listings share one pattern: the login check runs on each
            // tap, so logging in elsewhere takes effect without rebuilding the listener.
            case 1:
                if (!ApiConfig.INSTANCE.isLoggedIn()) {
                    this.fragment.navigateToLogin();
                } else {
                    this.fragment.startActivity(new Intent(this.fragment.requireContext(), PublishActivity.class));
                }
                return;
            case 2:
                if (ApiConfig.INSTANCE.isLoggedIn()) {
                    this.fragment.startActivity(new Intent(this.fragment.requireContext(), AgencyActivity.class));
                } else {
                    this.fragment.navigateToLogin();
                }
                return;
            case 3:
                if (ApiConfig.INSTANCE.isLoggedIn()) {
                    this.fragment.startActivity(new Intent(this.fragment.requireContext(), MyListingsActivity.class));
                } else {
                    this.fragment.navigateToLogin();
                }
                return;
            case 4:
                // modes and labels are parallel arrays, so position i in the dialog shows
                // labels[i] and stands for the stored value modes[i].
                String[] modes = {"auto", "light", "dark"};
                String[] labels = {this.fragment.getString(R.string.theme_auto), this.fragment.getString(R.string.theme_light), this.fragment.getString(R.string.theme_dark)};
                Context appContext = this.fragment.requireContext().getApplicationContext();
                SharedPreferences prefs = appContext.getSharedPreferences("elnotro_theme", 0);
                String cur = prefs.getString("mode", "auto");
                // The stored mode is mapped to its position to pre-check the current choice, with
                // a null read treated as auto. For example, a stored "dark" gives 2; any negative
                // index, as for an unrecognised value, is reset to 0 so auto is checked.
                int which = ArrayLookup.indexOf(modes, cur != null ? cur : "auto");
                if (which < 0) {
                    which = 0;
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(this.fragment.requireContext());
                builder.setTitle(R.string.menu_theme);
                // The choice listener receives the raw modes array, not the labels, so the
                // selected position can be turned back into the value written to preferences.
                DialogChoiceListener dialogChoiceListener = new DialogChoiceListener(this.fragment, 5, modes);
                AlertParams alert = (AlertParams) builder.params;
                alert.items = labels;
                alert.itemListener = dialogChoiceListener;
                alert.checkedItem = which;
                alert.isSingleChoice = true;
                builder.applyDefaults();
                builder.show();
                return;
            case 5:
                // Resending the verification runs inside the coroutine started here, so onClick
                // returns at once without waiting for it.
                CoroutineLauncher.launch(s0_2.e(this.fragment), null, (scope, c) -> new AccountActionContinuation(this.fragment).resendVerification(c), 3);
                return;
            case 6:
                ApiConfig config = ApiConfig.INSTANCE;
                // The bearer header value is built from the token before clearSession runs, so the
                // background call below gets the token held at logout time.
                String logoutToken = config.getToken();
                if (logoutToken != null) {
                    logoutToken = "Bearer ".concat(logoutToken);
                }
                // The push token is read from its own private preferences file and may be null; it
                // is passed along as is.
                String logoutPushToken = this.fragment.requireContext().getSharedPreferences("elnotro_push", 0).getString("fcm_token", null);
                config.clearSession();
                // The cached home JSON is dropped so the next home load does not show data fetched
                // under the old session.
                this.fragment.requireContext().getSharedPreferences("elnotro_cache", 0).edit().remove("home_json").apply();
                // The logout request is sent only when a token existed, and it runs on a scope
                // built from the background dispatcher rather than the fragment's, so it is not
                // tied to this screen.
                if (logoutToken != null) {
                    CoroutineLauncher.launch(CoroutineLauncher.createScope(DispatcherPool.background), null, new UiActionCoroutine(logoutToken, logoutPushToken, null, 14), 3);
                }
                // refreshUi must run after clearSession so the logged-out block is shown. The host
                // activity is refreshed only when it is a MainActivity; a null host or any other
                // activity is skipped.
                this.fragment.refreshUi();
                FragmentHost host = this.fragment.host;
                BaseFragmentActivity hostActivity = host == null ? null : host.activity;
                MainActivity it = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                if (it != null) {
                    it.refreshSession();
                    return;
                }
                return;
            case 7:
                CoroutineLauncher.launch(s0_2.e(this.fragment), null, (scope, c) -> new AccountActionContinuation(this.fragment).exportData(c), 3);
                return;
            // Reached by index 8 and any other unknown index: a confirmation dialog whose positive
            // button hands the fragment to DialogActionListener; nothing happens until the user
            // confirms.
            default:
                MenuFragment menuFragment = this.fragment;
                AlertDialogBuilder builder2 = new AlertDialogBuilder(menuFragment.requireContext());
                builder2.setTitle(R.string.delete_title);
                AlertParams alert2 = (AlertParams) builder2.params;
                alert2.message = alert2.context.getText(R.string.delete_message);
                builder2.applyDefaults();
                builder2.setPositiveButton(R.string.delete_confirm, new DialogActionListener(3, menuFragment));
                builder2.show();
                return;
        }
    }
}
