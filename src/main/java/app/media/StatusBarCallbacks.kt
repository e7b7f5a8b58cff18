/*
 * After each activity's onCreate, lets the window draw behind the system bars and makes sure a
 * zero-height spacer view sits at the top of the decor view. It then installs a DeferredAction on
 * the content view, so inset changes pad the content and set the spacer to the top inset. Only the
 * post-create callback does any work; the other callbacks are empty.
 */
package app.media

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

object StatusBarCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        val window = activity.window
        // Lets content extend under the bars, so their insets reach the content view's listener.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        val decorView = activity.window.decorView
        val viewGroup = decorView as ViewGroup

        // The tagged view is reused, so repeated calls never add a second one. Ui.statusBarAuto
        // looks up the same tag.
        var view = viewGroup.findViewWithTag<View>("elnotro_status_bar")

        val statusBar = view ?: run {
            val createdView = View(activity)
            createdView.tag = "elnotro_status_bar"
            createdView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Starts with height 0, pinned to the top; the insets listener later sets its height
            // to the top inset.
            viewGroup.addView(createdView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, Gravity.TOP))
            createdView
        }

        val contentView = activity.findViewById<View>(android.R.id.content)
        val deferredAction = DeferredAction(0, statusBar)
        ViewCompat.setOnApplyWindowInsetsListener(contentView, deferredAction)
        // Asks for an inset dispatch now, so padding and spacer height match the current insets
        // without waiting for a change.
        ViewCompat.requestApplyInsets(contentView)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
