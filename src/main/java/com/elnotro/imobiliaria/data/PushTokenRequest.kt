/*
 * Pairs a push token with a platform, which defaults to android.
 */
package com.elnotro.imobiliaria.data

data class PushTokenRequest(
    val token: String,
    val platform: String = "android",
)
