/*
 * Wraps enabled in UpdateSearchRequest for Repo.api.updateSearch and returns the SavedSearch.
 */
package com.elnotro.imobiliaria.data

suspend fun setSearchAlertsCall(id: String, enabled: Boolean): SavedSearch =
    Repo.api.updateSearch(id, UpdateSearchRequest(enabled))
