/*
 * Handles a dialog tap with one of six actions chosen by kind, applied to the single target object
 * given at construction. Most branches depend on which, the index of the tapped item or button.
 * They record an invite role, pick a chat action, forward a filter option, store a publish option,
 * or apply or discard a drawn map area. The account branch ignores which and starts account
 * deletion. Longer work is launched as a coroutine in the target's lifecycle scope.
 */
package app.agency;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.elnotro.imobiliaria.ui.agency.AgencyActivity;
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity;
import com.elnotro.imobiliaria.ui.publish.PublishActivity;
import com.elnotro.imobiliaria.ui.results.ResultsActivity;

import app.account.AccountActionContinuation;
import app.account.MenuFragment;
import app.chat.ToggleChatBlock;
import app.listing.OptionPicker;

import async.CoroutineLauncher;

import base.FilterOption;

import bindings.FavoritesBinding;

import callbacks.SingleArgCallback;

import dispatch.ItemCallback;

import lang.Intrinsics;
import lang.ValueHolder;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int i, Object data) {
        this.kind = i;
        this.target = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        Object data = this.target;
        switch (i) {
            case 0: {
                ValueHolder role = (ValueHolder) data;
                int i2 = AgencyActivity.ZERO;
                // Any index other than 0 maps to manager, so the role list must keep Consultor
                // first.
                role.value = which == 0 ? "agent" : "manager";
                return;
            }
            case 1: {
                ChatDetailActivity it = (ChatDetailActivity) data;

                int i2 = ChatDetailActivity.MARKER;
                // Position 0 opens the option picker, and any other position toggles the chat
                // block in a coroutine.
                if (which == 0) {
                    OptionPicker.show(it, new ItemCallback(1, it));
                } else {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(it), null, new ToggleChatBlock(it, null, 3), 3);
                }
                return;
            }
            case 2: {
                ((SingleArgCallback) data).invoke(((FilterOption) OptionPicker.OPTIONS.get(which)).first);
                return;
            }
            case 3: {
                MenuFragment menuFragment = (MenuFragment) data;
                // which is ignored here: any button bound to this kind starts account deletion.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(menuFragment), null, (scope, c) -> new AccountActionContinuation(menuFragment).deleteAccount(c), 3);
                return;
            }
            case 4: {
                PublishActivity activity = (PublishActivity) data;
                // The choice is stored before the binding is checked, so it stays selected even
                // when a missing binding throws.
                FilterOption option = activity.selectedOption = (FilterOption) activity.options.get(which);
                FavoritesBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.valueText.setText((CharSequence) option.second);
                return;
            }
            default: {
                ResultsActivity activity = (ResultsActivity) data;
                
                // Position 0 applies the pending polygon. Any other position discards the pending
                // and applied polygons, their bounds and the moved flag. It then tells the page to
                // clear its drawing, refreshes both UI parts and reloads the results.
                if (which == 0) {
                    activity.applyPolygon(activity.pendingPolygon);
                } else {
                    activity.pendingPolygon = null;
                    activity.drawing = false;
                    activity.appliedPolygon = null;
                    activity.polygonBounds = null;
                    activity.userMoved = false;
                    
                    activity.runJs("cancelDraw(); setAppliedPolygon(''); clearUserMoved();");
                    activity.refreshDrawUi();
                    activity.refreshAreaUi();
                    ResultsActivity.loadResults$default(activity, true, 2);
                }
                return;
            }
        }
    }
}
