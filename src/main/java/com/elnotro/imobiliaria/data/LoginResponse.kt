package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * user is never null because it defaults to User(); only verificationToken may be null.
 */
data class LoginResponse(
    val token: String = "",
    val user: User = User(),
    @b_2("verification_token") val verificationToken: String? = null
)
