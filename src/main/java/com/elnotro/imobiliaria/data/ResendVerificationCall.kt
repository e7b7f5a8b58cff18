/*
 * Suspends on Repo.api.resendVerification and returns its string-keyed map unchanged.
 */
package com.elnotro.imobiliaria.data

suspend fun resendVerificationCall(): Map<String, Any> = Repo.api.resendVerification()
