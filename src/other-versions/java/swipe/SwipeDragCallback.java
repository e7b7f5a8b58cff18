/*
 * Drag callback for a SwipeDismissBehavior. It captures a view and limits it to horizontal
 * movement within one width of where it started, with the allowed side chosen by behavior.e and
 * layout direction. It fades the view as it moves and decides on release between sliding it off
 * and snapping it back. Settling goes through behavior.a and is continued per frame by
 * SwipeSettleRunnable. Drag state changes pause and restore the owning PopupBar's timeout, and a
 * completed dismissal is reported through behavior.b.onDismiss.
 */
package swipe;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.media.ViewDragCallback;

import manager.TimeoutManager;

import popup.ManagerCallback;
import popup.PopupBar;

import version.TargetHolder;

public final class SwipeDragCallback extends ViewDragCallback {
    public final SwipeDismissBehavior behavior;
    /**
     * -1 means no pointer owns the drag; onViewCaptured sets it and onViewReleased resets it.
     */
    public int activePointerId;

    /**
     * The child's left edge at capture time, the reference point for clamping, fading and the
     * release decision.
     */
    public int startLeft;

    public SwipeDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        this.activePointerId = -1;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        int min;
        int max;

        boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        int swipeDirection = behavior.e;

        // The allowed range depends on e and layout direction. With startLeft 0 and width 300: e 0
        // in LTR gives 0..300, e 1 in LTR gives -300..0, and any other e gives -300..300. RTL
        // swaps the ranges for 0 and 1. For example, left 400 with e 0 in LTR clamps to 300.
        if (swipeDirection != 0) {
            if (swipeDirection != 1) {
                min = startLeft - child.getWidth();
                max = startLeft + child.getWidth();
            } else if (isRtl) {
                min = startLeft;
                max = min + child.getWidth();
            } else {
                min = startLeft - child.getWidth();
                max = startLeft;
            }
        } else if (isRtl) {
            min = startLeft - child.getWidth();
            max = startLeft;
        } else {
            min = startLeft;
            max = min + child.getWidth();
        }

        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public final void onViewCaptured(View child, int activePointerId) {
        ViewParent parent;

        this.activePointerId = activePointerId;
        // startLeft is captured here, so later offsets are measured from the position at the start
        // of this drag, not from the layout origin.
        startLeft = child.getLeft();
        parent = child.getParent();

        if (parent != null) {
            this.behavior.d = true;
            // Stops the parent from intercepting the rest of this gesture, so a scrolling
            // container cannot take over the drag.
            parent.requestDisallowInterceptTouchEvent(true);
            this.behavior.d = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        TargetHolder listener = this.behavior.b;

        if (listener != null) {
            // The listener's target is cast to PopupBar, so this callback works only when
            // behavior.b holds one.
            ManagerCallback callback = ((PopupBar) listener.target).managerCallback;
            // State 0 restores the timeout and states 1 and 2 pause it, so the popup cannot time
            // out while held or settling; other values change nothing.
            if (state != 0) {
                if (state == 1 || state == 2) {
                    TimeoutManager.getInstance().pauseTimeout(callback);
                    return;
                }
            } else {
                TimeoutManager.getInstance().restoreTimeout(callback);
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top) {
        float widthX = (float) child.getWidth();
        // Width times f and g gives the distances where fading starts and ends. For example, width
        // 200 with f 0.1 and g 0.6 gives 20 and 120; at distance 70 alpha is 1 - 50/100 = 0.5.
        float alphaStart = widthX * this.behavior.f;
        float alphaEnd = widthX * this.behavior.g;
        float distance = (float) Math.abs(left - this.startLeft);

        if (distance <= alphaStart) {
            child.setAlpha(1.0F);
            return;
        }
        if (distance >= alphaEnd) {
            child.setAlpha(0.0F);
            return;
        }

        // The extra clamp to 0..1 guards the interpolation; between the two thresholds the formula
        // already falls in that range.
        float alpha = Math.min(Math.max(0.0F, 1.0F - (distance - alphaStart) / (alphaEnd - alphaStart)), 1.0F);
        child.setAlpha(alpha);
    }

    @Override
    public final void onViewReleased(View child, float xVel, float yVel) {
        // Clearing the pointer lets any pointer capture the view next time.
        this.activePointerId = -1;

        int width = child.getWidth();
        boolean dismiss;
        int settleX;

        if (xVel != 0.0F) {
            boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int swipeDirection = this.behavior.e;

            // With a fling, e 2 dismisses in either direction; e 0 or 1 dismiss only when the
            // velocity sign matches the side allowed for the layout direction, and other e values
            // never dismiss on a fling.
            if (swipeDirection == 2) {
                dismiss = true;
            } else {
                // a fling dismisses only towards a side the swipe direction allows
                boolean ok;
                if (swipeDirection == 0) {
                    ok = isRtl ? xVel < 0.0F : xVel > 0.0F;
                } else if (swipeDirection == 1) {
                    ok = isRtl ? xVel > 0.0F : xVel < 0.0F;
                } else {
                    ok = false;
                }

                dismiss = ok;
            }
        } else {
            int offset = child.getLeft() - this.startLeft;
            // Example: width 300 gives a threshold of 150, so a release at offset -160 dismisses
            // and one at 120 snaps back.
            settleX = Math.round((float) child.getWidth() * 0.5F);

            // without a fling, dismiss once dragged at least half the width
            if (Math.abs(offset) >= settleX) {
                dismiss = true;
            } else {
                dismiss = false;
            }
        }

        // The target is startLeft when not dismissing. Otherwise the view goes one width right
        // when the velocity is not negative and the view sits at or right of its start, and one
        // width left in any other case.
        if (!dismiss) {
            settleX = this.startLeft;
        } else if (!(xVel < 0.0F) && child.getLeft() >= this.startLeft) {
            settleX = this.startLeft + width;
        } else {
            settleX = this.startLeft - width;
        }

        // When settling has started, the runnable drives it frame by frame and reports a dismissal
        // at the end. When it has not, the view is treated as already at its target and a
        // dismissal is reported at once.
        if (this.behavior.a.settleCapturedViewAt(settleX, child.getTop())) {
            SwipeSettleRunnable settleRunnable = new SwipeSettleRunnable(this.behavior, child, dismiss);

            child.postOnAnimation(settleRunnable);
            return;
        }

        if (dismiss) {
            TargetHolder listener = this.behavior.b;
            if (listener != null) {
                listener.onDismiss(child);
            }
        }
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // Only a pointer that is free or the one already dragging may capture the view; the
        // behavior's r then decides for that child.
        if (this.activePointerId == -1 || this.activePointerId == pointerId) {
            return behavior.r(child);
        }

        return false;
    }
}
