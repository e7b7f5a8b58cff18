/*
 * Models one page of listing search results; missing keys default to page 1, limit 20, null items.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    val total: Int = 0,
    val page: Int = 1,
    val limit: Int = 20,
    val items: List<ListingCard>? = null,
    @SerializedName("applied_filters") val appliedFilters: Int = 0,
    @SerializedName("location_label") val locationLabel: String = "",
)
