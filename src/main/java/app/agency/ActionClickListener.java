package app.agency;

import android.view.View;

import com.elnotro.imobiliaria.ui.agency.AgencyActivity;

import callbacks.ValueProvider;

/**
 * Click listener shared by several buttons. Whatever the kind, including unknown values, a click
 * calls the stored action exactly once.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ValueProvider action;

    public ActionClickListener(ValueProvider action, int i) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {

        int i = this.kind;
        final ValueProvider action = this.action;

        // The kind only picks a branch, and every branch does the same thing, so a new kind needs
        // no new case.
        switch (i) {
            case 0: {
                final int i2 = AgencyActivity.ZERO;
                action.provide();
                return;
            }
            case 1: {
                final int i3 = AgencyActivity.ZERO;
                action.provide();
                return;
            }
            default: {
                final ValueProvider action2 = action;
                action2.provide();
                return;
            }
        }
    }
}
