/*
 * Gson-mapped home payload whose snake_case keys map through SerializedName; the hero card and
 * every list stay nullable when absent.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * operationDefault falls back to "buy" whenever the JSON omits operation_default.
 */
data class HomeResponse(
    val hero: ListingCard? = null,
    @SerializedName("operation_default") val operationDefault: String = "buy",
    val typologies: List<Typology>? = null,
    @SerializedName("last_location") val lastLocation: String? = null,
    @SerializedName("saved_searches") val savedSearches: List<SavedSearch>? = null,
    val news: List<NewsItem>? = null,
)
