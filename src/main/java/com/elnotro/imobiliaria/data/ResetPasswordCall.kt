/*
 * Wraps token and password in ResetPasswordRequest, then returns Repo.api.resetPassword's boolean
 * map.
 */
package com.elnotro.imobiliaria.data

suspend fun resetPasswordCall(token: String, password: String): Map<String, Boolean> =
    Repo.api.resetPassword(ResetPasswordRequest(token, password))
