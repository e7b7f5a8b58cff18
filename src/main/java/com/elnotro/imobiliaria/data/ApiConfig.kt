/*
 * Stores the server address and the signed-in user's session in one private SharedPreferences
 * file. Each property reads the file on every access, so ApiClient picks up a new base URL or
 * token on its next call without being told. init must run first, because reading any property
 * before it throws UninitializedPropertyAccessException; App.onCreate makes that call.
 */
package com.elnotro.imobiliaria.data

import android.content.Context
import android.content.SharedPreferences
import com.elnotro.imobiliaria.BuildConfig

/** Servidor e sessão do utilizador, guardados em SharedPreferences. */
object ApiConfig {
    private const val PREFS = "elnotro_api"
    private const val KEY_BASE_URL = "base_url"
    private const val KEY_TOKEN = "token"
    private const val KEY_NAME = "user_name"
    private const val KEY_EMAIL = "user_email"
    private const val KEY_AVATAR = "user_avatar"

    private lateinit var prefs: SharedPreferences

    /** Called once by the Application before anything reads the settings. */
    fun init(context: Context) {
        // The application context is used so the stored preferences never hold on to an activity.
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Defaults to BuildConfig.API_BASE_URL. A value written here gets a scheme and a trailing "/"
     * when it lacks them, since the API paths are relative to it.
     */
    var baseUrl: String
        get() = prefs.getString(KEY_BASE_URL, null) ?: BuildConfig.API_BASE_URL
        set(value) {
            var url = value.trim()
            if (!url.contains("://")) url = "http://$url"
            if (!url.endsWith("/")) url += "/"
            prefs.edit().putString(KEY_BASE_URL, url).apply()
        }

    val token: String? get() = prefs.getString(KEY_TOKEN, null)
    val userName: String? get() = prefs.getString(KEY_NAME, null)
    val userEmail: String? get() = prefs.getString(KEY_EMAIL, null)
    val userAvatar: String? get() = prefs.getString(KEY_AVATAR, null)

    /**
     * A stored empty token counts as logged out; the interceptor in ApiClient likewise adds no
     * header in that case.
     */
    fun isLoggedIn(): Boolean = !token.isNullOrEmpty()

    fun saveSession(response: LoginResponse) {
        prefs.edit()
            .putString(KEY_TOKEN, response.token)
            .putString(KEY_NAME, response.user.name)
            .putString(KEY_EMAIL, response.user.email)
            .putString(KEY_AVATAR, response.user.avatarUrl)
            .apply()
    }

    /**
     * Only the session keys are removed, so the chosen server address survives logout.
     */
    fun clearSession() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_NAME).remove(KEY_EMAIL).remove(KEY_AVATAR).apply()
    }

    /**
     * The listener fires for a change to any key in the file, so callers filter with isBaseUrlKey.
     * SharedPreferences keeps listeners weakly, so the caller must hold its own reference.
     */
    fun registerBaseUrlListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    fun unregisterBaseUrlListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)

    fun isBaseUrlKey(key: String?): Boolean = key == KEY_BASE_URL
}
