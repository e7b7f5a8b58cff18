/*
 * Logout body whose optional push token is serialized under the push_token key.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class LogoutRequest(
    @SerializedName("push_token") val pushToken: String? = null
)
