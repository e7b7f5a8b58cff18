/*
 * Holds a login reply: the auth token, the user, and an optional verification token.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    val token: String = "",
    val user: User = User(),
    @SerializedName("verification_token") val verificationToken: String? = null
)
