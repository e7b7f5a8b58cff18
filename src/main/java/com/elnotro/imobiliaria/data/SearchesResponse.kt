/*
 * Wraps the list of saved searches; items stays null when absent.
 */
package com.elnotro.imobiliaria.data

data class SearchesResponse(
    val items: List<SavedSearch>? = null,
)
