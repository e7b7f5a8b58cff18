package com.elnotro.imobiliaria

import android.app.Application
import com.elnotro.imobiliaria.data.ApiConfig

/** Gives the API settings their context before any screen starts. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ApiConfig.init(this)
    }
}
