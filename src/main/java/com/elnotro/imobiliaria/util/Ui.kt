package com.elnotro.imobiliaria.util

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/** Pequenos auxiliares de interface. */
object Ui {
    /** dp → px for the view's display. */
    fun dp(view: View, value: Int): Int = (value * view.resources.displayMetrics.density).toInt()

    /** Paints the status bar in [color], with dark icons on a light colour and light icons on a dark one. */
    @JvmStatic
    fun statusBarAuto(activity: Activity, color: Int) {
        val darkIcons = ColorUtils.calculateLuminance(color) > 0.5
        val viewGroup = activity.window.decorView as ViewGroup

        // The view is created here with the same tag and layout if StatusBarCallbacks has not
        // added it yet.
        val statusBar = viewGroup.findViewWithTag<View>("elnotro_status_bar") ?: run {
            val createdView = View(activity)
            createdView.tag = "elnotro_status_bar"
            createdView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            viewGroup.addView(createdView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, Gravity.TOP))
            createdView
        }

        // The color goes on the view rather than the window, whose status bar color is left at
        // 0.
        statusBar.setBackgroundColor(color)
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = darkIcons
    }
}
