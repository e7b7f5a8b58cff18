package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * Defaults to page 1 of 20, and items defaults to null rather than an empty list.
 */
data class SearchResponse(
    val total: Int = 0,
    val page: Int = 1,
    val limit: Int = 20,
    val items: List<ListingCard>? = null,
    @b_2("applied_filters") val appliedFilters: Int = 0,
    @b_2("location_label") val locationLabel: String = "",
)
