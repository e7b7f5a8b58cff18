/*
 * Suspends on Repo.api.me with no arguments and returns the resulting User as is.
 */
package com.elnotro.imobiliaria.data

suspend fun me(): User = Repo.api.me()
