/*
 * Reads the text typed in a dialog when its positive button is pressed and, depending on kind,
 * starts the matching work. That work is sending an agency invite, accepting one, acting on a
 * favourite listing's card, or resetting a login with a code. The general constructor types owner
 * as KeyEvent.Callback, so both an activity and, for the reset case, a second EditText can be
 * passed. The other constructor fixes kind to 2 for the favourites screen. In the invite and reset
 * branches, empty or incomplete input is stopped before any coroutine starts.
 */
package app.agency;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.l0_2;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ListingCard;
import com.elnotro.imobiliaria.ui.agency.AgencyActivity;
import com.elnotro.imobiliaria.ui.login.LoginActivity;

import app.auth.CredentialAuthCoroutine;
import app.text.TextUtilsKt;

import async.CoroutineLauncher;

import favorites.FavoritesFragment;

import lang.ValueHolder;

public final class DialogInputListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditText input;
    public final Object owner;
    public final Object extra;

    /**
     * Serves the invite, accept and reset kinds. owner is an activity for the first two and the
     * code EditText for the reset kind, where extra holds the LoginActivity.
     */
    public DialogInputListener(EditText editText, KeyEvent.Callback callback, Object data, int i) {
        this.kind = i;
        this.input = editText;
        this.owner = callback;
        this.extra = data;
    }

    public DialogInputListener(FavoritesFragment fragment, ListingCard card, EditText editText) {
        this.kind = 2;
        this.owner = fragment;
        this.extra = card;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        int i = this.kind;
        final Object data = this.extra;
        final Object data2 = this.owner;
        final EditText editText = this.input;

        switch (i) {
            case 0: {
                final AgencyActivity activity = (AgencyActivity) data2;
                final ValueHolder role = (ValueHolder) data;
                final int zero = AgencyActivity.ZERO;
                // Surrounding whitespace is trimmed, and a blank address is dropped without any
                // message.
                String email = TextUtilsKt.trim(editText.getText().toString()).toString();
                if (email.length() != 0) {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new l0_2(email, role, activity, null, 1), 3);
                }
                return;
            }
            case 1: {
                final AgencyActivity activity2 = (AgencyActivity) data2;
                final CheckBox portfolio = (CheckBox) data;
                final int zero2 = AgencyActivity.ZERO;
                String code = TextUtilsKt.trim(editText.getText().toString()).toString();
                if (code.length() != 0) {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity2), null, new l0_2(code, portfolio, activity2, null, 2), 3);
                }
                return;
            }
            case 2: {
                final ListingCard listingCard = (ListingCard) data;
                // This branch reads nothing itself. The EditText goes to the coroutine, which runs
                // in the fragment's view lifecycle scope rather than the fragment's own scope.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(((FavoritesFragment) data2).getViewLifecycleOwner()), null, new l0_2(listingCard, (EditText) editText, (FavoritesFragment) data2, null, 5), 3);
                return;
            }
            default: {
                final int marker = LoginActivity.MARKER;
                String email2 = TextUtilsKt.trim(editText.getText().toString()).toString();
                // Unlike the email, the code is not trimmed. For example, a valid email with the
                // seven-character code 1234567 fails the length check, shows the long toast and
                // reopens the reset dialog with the email passed back.
                String code2 = ((EditText) data2).getText().toString();
                if (TextUtilsKt.isBlank(email2) || code2.length() < 8) {
                    Toast.makeText((LoginActivity) data, (int) R.string.auth_reset_incomplete, 1).show();
                    ((LoginActivity) data).showResetDialog(email2);
                } else {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope((LoginActivity) data), null, new CredentialAuthCoroutine(email2, code2, (LoginActivity) data, null, 1), 3);
                }
                return;
            }
        }
    }
}
