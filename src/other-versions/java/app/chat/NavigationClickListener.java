/*
 * Handles clicks coming from the chats fragment, chosen by action code. Code 0 asks the host
 * MainActivity to show its home screen; any other value starts the login screen from the fragment.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elnotro.imobiliaria.ui.MainActivity;
import com.elnotro.imobiliaria.ui.login.LoginActivity;

import app.fragment.BaseActivity;
import app.fragment.BaseFragment;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Fixed per instance. 0 picks the home branch and every other value picks the login branch.
     */
    public final int action;

    public final ChatsFragment owner;

    public NavigationClickListener(ChatsFragment chatsFragment, int i) {
        this.action = i;
        this.owner = chatsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BaseActivity hostActivity = this.owner.requireActivity();
                // When the host is not a MainActivity, the cast yields null and the click does
                // nothing.
                MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                if (mainActivity != null) {
                    mainActivity.showHome();
                    return;
                }
                return;
            default:
                BaseFragment fragment = this.owner;
                Context context = fragment.requireContext();
                fragment.startActivity(new Intent(context, LoginActivity.class));
                return;
        }
    }
}
