/*
 * Runs one of the agency screen's own actions, chosen by kind, when provide() is called. The
 * actions are importing bytes already loaded, calling the activity's file picker, or building the
 * dialogs that accept an invite or invite a colleague. The dialogs collect input in views built
 * here and hand those views, together with the activity, to DialogInputListener, which reads them
 * only when the positive button is pressed. In the invite dialog, a ValueHolder carries the chosen
 * role from the list's DialogActionListener to the send button's listener. Every branch returns
 * the unit value.
 */
package app.agency;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.elnotro.imobiliaria.ui.agency.AgencyActivity;

import alerts.AlertParams;

import app.tasks.UiActionCoroutine;

import async.CoroutineLauncher;

import base.UnitValue;

import callbacks.ValueProvider;

import dialogs.AlertDialogBuilder;

import lang.ValueHolder;

public final class AgencyDialogTask implements ValueProvider {
    public final int kind;
    public final AgencyActivity activity;

    public AgencyDialogTask(AgencyActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object provide() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        AgencyActivity activity = this.activity;
        switch (i) {
            case 0: {
                final byte[] bytes = activity.importBytes;
                // When no bytes have been loaded yet, the import is skipped silently and nothing
                // is launched.
                if (bytes != null) {
                    CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, new UiActionCoroutine(activity, bytes, null, 2), 3);
                }
                return unit;
            }
            case 1: {
                activity.filePicker.a("*/*");
                return unit;
            }
            case 2: {
                final int zero2 = AgencyActivity.ZERO;
                final EditText editText = new EditText(activity);
                editText.setHint((CharSequence) "Código do convite");
                editText.setInputType(1);
                CheckBox portfolio = new CheckBox(activity);
                portfolio.setText((CharSequence) "Trazer os meus anúncios para a agência");
                LinearLayout wrap2 = new LinearLayout(activity);
                wrap2.setOrientation(1);
                wrap2.setPadding(activity.dp(20), activity.dp(8), activity.dp(20), 0);
                wrap2.addView((View) editText);
                wrap2.addView((View) portfolio);
                AlertDialogBuilder b = new AlertDialogBuilder(activity);
                AlertParams params = (AlertParams) b.params;
                params.title = "Aceitar convite";
                params.message = "Entra com o mesmo email a que o convite foi enviado.";
                params.view = (View) wrap2;
                EditText code = editText;
                params.positiveText = "Aceitar";
                // The listener keeps the code field and the checkbox and reads them only when
                // Aceitar is pressed.
                params.positiveListener = new DialogInputListener(code, activity, portfolio, 1);
                b.setCancelButton();
                b.show();
                return unit;
            }
            case 3: {
                final int zero = AgencyActivity.ZERO;
                EditText emailInput = new EditText(activity);
                emailInput.setHint((CharSequence) "Email do colega");
                emailInput.setInputType(33);
                ValueHolder role = new ValueHolder();
                // The default is agent, which matches checkedItem 0 below. The holder changes only
                // when the user taps a list item, so the default and checkedItem must stay in
                // step.
                role.value = "agent";
                String[] items = (String[]) new String[]{"Consultor (vê só os seus anúncios)", "Gestor (vê toda a carteira)"};
                LinearLayout wrap = new LinearLayout(activity);
                wrap.setOrientation(1);
                wrap.setPadding(activity.dp(20), activity.dp(8), activity.dp(20), 0);
                wrap.addView((View) emailInput);
                AlertDialogBuilder b2 = new AlertDialogBuilder(activity);
                AlertParams params2 = (AlertParams) b2.params;
                params2.title = "Convidar colega";
                params2.view = (View) wrap;
                params2.items = (CharSequence[]) items;
                // Kind 0 writes agent for position 0 and manager for any other position, into the
                // same holder that the send button's listener reads.
                params2.itemsListener = new DialogActionListener(0, role);
                params2.checkedItem = 0;
                params2.isSingleChoice = true;
                params2.positiveText = "Enviar convite";
                params2.positiveListener = new DialogInputListener(emailInput, activity, role, 0);
                b2.setCancelButton();
                b2.show();
                return unit;
            }
            default: {
                activity.filePicker.a("*/*");
                return unit;
            }
        }
    }
}
