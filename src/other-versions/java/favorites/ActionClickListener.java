/*
 * Handles clicks on the favorites screen's two buttons, picking its behaviour from the kind set at
 * construction. Kind 0 opens search in the host activity for a logged-in user, or sends a
 * logged-out user to the login screen. Every other kind starts a background action on the first
 * favorite list held by the fragment.
 */
package favorites;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.s0_2;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.data.FavoriteList;
import com.elnotro.imobiliaria.ui.MainActivity;
import com.elnotro.imobiliaria.ui.login.LoginActivity;

import app.tasks.UiActionCoroutine;

import screens.HostActivity;

import concurrent.CoroutineLauncher;

import collections.CollectionUtils;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the search-or-login branch and any other value selects the list-action branch;
     * FavoritesFragment wires 0 to btAction and 1 to btShare.
     */
    public final int kind;
    public final FavoritesFragment fragment;

    public ActionClickListener(FavoritesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (ApiConfig.INSTANCE.isLoggedIn()) {
                    HostActivity requireActivity = this.fragment.requireActivity();
                    // If the host is not a MainActivity the click does nothing, and it does not
                    // fall through to the login screen.
                    MainActivity mainActivity = requireActivity instanceof MainActivity ? (MainActivity) requireActivity : null;
                    if (mainActivity != null) {
                        mainActivity.openSearch();
                        return;
                    }
                    return;
                }
                this.fragment.startActivity(new Intent(this.fragment.requireContext(), LoginActivity.class));
                return;
            default:
                FavoritesFragment fragment = this.fragment;
                // With no lists loaded there is nothing to act on, so a short toast (length 0) is
                // shown instead.
                if (fragment.favorites.isEmpty()) {
                    Toast.makeText(fragment.requireContext(), R.string.fav_empty_title, 0).show();
                    return;
                }
                FavoriteList favoriteList = (FavoriteList) CollectionUtils.first(fragment.favorites);
                // The coroutine is launched with the fragment's view lifecycle owner and receives
                // the first list and the fragment; it is built with 9 here and with 10 in
                // CardActionHandler.
                CoroutineLauncher.launch(s0_2.e(fragment.getViewLifecycleOwner()), null, new UiActionCoroutine(favoriteList, fragment, null, 9), 3);
                return;
        }
    }
}
