package com.elnotro.imobiliaria.util

import android.view.View

/** Pequenos auxiliares de interface. */
object Ui {
    /** dp → px for the view's display. */
    fun dp(view: View, value: Int): Int = (value * view.resources.displayMetrics.density).toInt()
    fun statusBarAuto(activity: android.app.Activity, color: Int) { activity.window.statusBarColor = color } // TEMP agency
}
