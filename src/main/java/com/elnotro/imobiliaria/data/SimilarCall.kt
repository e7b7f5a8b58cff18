/*
 * Forwards id to Repo.api.similar and returns a SearchResponse, the same type searchCall returns.
 */
package com.elnotro.imobiliaria.data

suspend fun similarCall(id: String): SearchResponse = Repo.api.similar(id)
