/*
 * Puts the token under the single key id_token in a map and sends it to Repo.api.googleLogin.
 */
package com.elnotro.imobiliaria.data

suspend fun googleLogin(idToken: String): LoginResponse =
    Repo.api.googleLogin(mapOf("id_token" to idToken))
