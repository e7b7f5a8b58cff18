/*
 * Gson-mapped reply to a password reset request; reset_token fills resetToken.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(
    val sent: Boolean = false,
    @SerializedName("reset_token") val resetToken: String? = null,
    val note: String? = null,
)
