/*
 * Wraps the token in a one-entry map under the key "token" before calling the API.
 */
package com.elnotro.imobiliaria.data

suspend fun verifyEmail(token: String): Map<String, Boolean> = Repo.api.verifyEmail(mapOf("token" to token))
