/*
 * Request body pairing a token with the new password for the reset call.
 */
package com.elnotro.imobiliaria.data

data class ResetPasswordRequest(val token: String, val password: String)
