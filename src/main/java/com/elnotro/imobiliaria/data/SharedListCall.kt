/*
 * Passes code to Repo.api.sharedList and returns the SharedListResponse.
 */
package com.elnotro.imobiliaria.data

suspend fun sharedListCall(code: String): SharedListResponse = Repo.api.sharedList(code)
