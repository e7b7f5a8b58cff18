/*
 * Wraps the email in a ForgotPasswordRequest and returns Repo.api.forgotPassword's response.
 */
package com.elnotro.imobiliaria.data

suspend fun forgotPassword(email: String): ForgotPasswordResponse =
    Repo.api.forgotPassword(ForgotPasswordRequest(email))
