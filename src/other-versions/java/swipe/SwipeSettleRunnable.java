/*
 * Runs once per animation frame after a swipe release: while behavior.a.continueSettling returns
 * true it re-posts itself, and once settling stops, or no drag helper exists, it calls
 * behavior.b.onDismiss only if the release chose to dismiss.
 */
package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragHelper;

import version.TargetHolder;

public final class SwipeSettleRunnable implements Runnable {
    public final View view;
    public final SwipeDismissBehavior behavior;
    public final boolean dismiss;

    public SwipeSettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public final void run() {
        DragHelper dragHelper = this.behavior.a;
        if (dragHelper != null && dragHelper.continueSettling()) {
            this.view.postOnAnimation(this);
        } else if (this.dismiss) {
            TargetHolder listener = this.behavior.b;
            if (listener != null) {
                listener.onDismiss(this.view);
            }
        }
    }
}
