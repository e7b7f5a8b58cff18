/*
 * Wraps the token in a PushTokenRequest; unlike logout, no bearer string is passed.
 */
package com.elnotro.imobiliaria.data

suspend fun registerPushToken(token: String): Map<String, Boolean> = Repo.api.registerPushToken(PushTokenRequest(token))
