/*
 * Passes the bearer string and a LogoutRequest holding the push token to Repo.api.logout.
 */
package com.elnotro.imobiliaria.data

suspend fun logout(bearer: String, pushToken: String): Map<String, Boolean> =
    Repo.api.logout(bearer, LogoutRequest(pushToken))
