package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * Every field has a default, so absent values give an empty search with alerts on and operation
 * buy.
 */
data class SavedSearch(
    val id: String = "",
    val name: String = "",
    val operation: String = "buy",
    val typology: String = "",
    val location: String = "",
    @b_2("price_range") val priceRange: String = "",
    @b_2("extra_filters") val extraFilters: Int = 0,
    @b_2("alerts_enabled") val alertsEnabled: Boolean = true,
    @b_2("created_at") val createdAt: String? = null,
    @b_2("map_thumb_url") val mapThumbUrl: String? = null,
    @b_2("new_count") val newCount: Int = 0,
    val filters: Map<String, String>? = null,
)
