/*
 * Forwards the CreateSearchRequest unchanged to Repo.api and returns its SavedSearch.
 */
package com.elnotro.imobiliaria.data

suspend fun createSearch(body: CreateSearchRequest): SavedSearch = Repo.api.createSearch(body)
