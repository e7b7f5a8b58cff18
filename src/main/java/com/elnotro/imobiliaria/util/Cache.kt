/*
 * Keeps one home page JSON string in private shared preferences under a single key, so each save
 * replaces the previous one.
 */
package com.elnotro.imobiliaria.util

import android.content.Context
import android.content.SharedPreferences

/** Cache local mínimo: guarda o JSON da página inicial. */
object Cache {
    private const val PREFS = "elnotro_cache"
    private const val KEY_HOME = "home_json"

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun saveHome(context: Context, json: String) {
        prefs(context).edit().putString(KEY_HOME, json).apply()
    }

    /**
     * Returns null until something has been saved.
     */
    fun home(context: Context): String? = prefs(context).getString(KEY_HOME, null)
}
