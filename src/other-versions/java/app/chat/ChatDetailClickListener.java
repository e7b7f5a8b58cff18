/*
 * Handles clicks on the chat detail screen, picking a branch from the action code fixed at
 * construction: 0 closes the activity, 1 sends the typed message, 2 opens the image picker, and
 * any other value shows a report or block menu. Every branch acts on the one ChatDetailActivity
 * passed in, reading its binding, image launcher and blocked flag.
 */
package app.chat;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.s0_2;

import app.agency.DialogActionListener;
import app.async.CoroutineLauncher;
import app.databinding.ActivityChatDetailBinding;
import app.dialog.AlertDialogBuilder;
import app.runtime.Checks;
import app.text.TextUtilsKt;

import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity;

public final class ChatDetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value other than 0, 1 or 2 falls through to the menu
     * branch.
     */
    public final int action;

    public final ChatDetailActivity activity;

    public ChatDetailClickListener(ChatDetailActivity chatDetailActivity, int i) {
        this.action = i;
        this.activity = chatDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = ChatDetailActivity.STATE_MARKER;
                this.activity.finish();
                return;
            case 1:
                ActivityChatDetailBinding binding = this.activity.binding;
                // The binding must be set before a click arrives. If it is null, the click ends in
                // an exception and nothing is sent.
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                Editable text = ((EditText) binding.messageInput).getText();
                String string = text != null ? text.toString() : null;
                // Surrounding whitespace is trimmed and a null text becomes "", so an input of "
                // " gives length 0 and the click does nothing.
                String string2 = string != null ? TextUtilsKt.trim(string).toString() : null;
                if (string2 == null) {
                    string2 = "";
                }
                if (string2.length() != 0) {
                    ActivityChatDetailBinding binding2 = this.activity.binding;
                    if (binding2 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    ((EditText) binding2.messageInput).setText("");
                    ChatDetailActivity chatDetailActivity = this.activity;
                    // Sending runs in a coroutine launched on a scope taken from the activity, so
                    // onClick returns without waiting for the send to finish.
                    CoroutineLauncher.launch(s0_2.e(chatDetailActivity), null, new SendOrReportChat(chatDetailActivity, string2, null, 1), 3);
                    return;
                }
                return;
            case 2:
                // The picker is limited to image MIME types.
                this.activity.pickImageLauncher.launch("image/*");
                return;
            default:
                int i2 = ChatDetailActivity.STATE_MARKER;
                // The second item's label follows isBlocked: a blocked chat offers unblock,
                // otherwise block. Report always comes first.
                String[] strArr = {this.activity.getString(R.string.chat_report), this.activity.getString(this.activity.isBlocked ? R.string.chat_unblock : R.string.chat_block)};
                ChatDetailActivity chatDetailActivity2 = this.activity;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(chatDetailActivity2);
                alertDialogBuilder.setItems(strArr, new DialogActionListener(1, chatDetailActivity2));
                alertDialogBuilder.show();
                return;
        }
    }
}
