package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * pushToken is optional, so LogoutRequest() with no arguments carries a null token.
 */
data class LogoutRequest(
    @b_2("push_token") val pushToken: String? = null
)
