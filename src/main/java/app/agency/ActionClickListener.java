/*
 * Wraps a Kotlin no-argument function as a view click listener, so each tap on the view runs that
 * function.
 */
package app.agency;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0<?> action;

    public ActionClickListener(Function0<?> action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Each kind, including any value other than 0 or 1, invokes the action exactly once, and
        // its return value is discarded.
        switch (kind) {
            case 0: {
                action.invoke();
                return;
            }
            case 1: {
                action.invoke();
                return;
            }
            default: {
                action.invoke();
                return;
            }
        }
    }
}
