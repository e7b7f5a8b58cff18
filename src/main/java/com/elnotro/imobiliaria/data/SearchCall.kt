/*
 * Forwards the string parameter map unchanged to Repo.api.search and returns its SearchResponse.
 */
package com.elnotro.imobiliaria.data

suspend fun searchCall(params: Map<String, String>): SearchResponse = Repo.api.search(params)
