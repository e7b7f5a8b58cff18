/*
 * Stores a light, dark or auto theme choice in app-wide preferences and maps it to the AppCompat
 * default night mode.
 */
package com.elnotro.imobiliaria.util

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

/** Tema claro / escuro / automático por preferência (persistido). */
object ThemeManager {

    private const val PREFS = "elnotro_theme"
    private const val KEY_MODE = "mode"

    const val LIGHT = "light"
    const val DARK = "dark"
    const val AUTO = "auto"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Falls back to AUTO when nothing is stored.
     */
    fun mode(context: Context): String =
        prefs(context).getString(KEY_MODE, AUTO) ?: AUTO

    /** Aplica o modo de tema guardado. */
    fun apply(context: Context) {
        // Any stored value other than LIGHT or DARK, including AUTO, follows the system setting.
        val night = when (mode(context)) {
            LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            DARK -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(night)
    }

    fun setMode(context: Context, value: String) {
        // The value is saved before it is applied, so the new mode takes effect at once and later
        // apply calls read it back.
        prefs(context).edit().putString(KEY_MODE, value).apply()
        apply(context)
    }
}
