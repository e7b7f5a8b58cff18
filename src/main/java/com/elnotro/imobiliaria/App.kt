package com.elnotro.imobiliaria

import android.app.Application
import app.media.StatusBarCallbacks
import com.elnotro.imobiliaria.data.ApiConfig

/** Gives the API settings their context and draws every screen edge to edge. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ApiConfig.init(this)
        registerActivityLifecycleCallbacks(StatusBarCallbacks)
    }
}
