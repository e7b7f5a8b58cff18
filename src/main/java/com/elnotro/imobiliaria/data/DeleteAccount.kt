/*
 * Suspends on Repo.api.deleteAccount with no arguments and returns its map unchanged.
 */
package com.elnotro.imobiliaria.data

suspend fun deleteAccount(): Map<String, Boolean> = Repo.api.deleteAccount()
