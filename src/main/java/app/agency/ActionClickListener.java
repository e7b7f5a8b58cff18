package app.agency;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener shared by several buttons. Whatever the kind, including unknown values, a click
 * calls the stored action exactly once.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0<?> action;

    public ActionClickListener(Function0<?> action, int i) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {

        int i = this.kind;
        final Function0<?> action = this.action;

        // The kind only picks a branch, and every branch does the same thing, so a new kind needs
        // no new case.
        switch (i) {
            case 0: {
                action.invoke();
                return;
            }
            case 1: {
                action.invoke();
                return;
            }
            default: {
                final Function0<?> action2 = action;
                action2.invoke();
                return;
            }
        }
    }
}
