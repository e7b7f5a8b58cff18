/*
 * Holds the single email field for the forgot-password request.
 */
package com.elnotro.imobiliaria.data

data class ForgotPasswordRequest(val email: String)
