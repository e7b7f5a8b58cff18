/*
 * Models a saved property search as read by Gson, mapping snake_case JSON keys to properties via
 * SerializedName.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so missing JSON keys keep them, e.g. operation "buy", alerts on.
 */
data class SavedSearch(
    val id: String = "",
    val name: String = "",
    val operation: String = "buy",
    val typology: String = "",
    val location: String = "",
    @SerializedName("price_range") val priceRange: String = "",
    @SerializedName("extra_filters") val extraFilters: Int = 0,
    @SerializedName("alerts_enabled") val alertsEnabled: Boolean = true,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("map_thumb_url") val mapThumbUrl: String? = null,
    @SerializedName("new_count") val newCount: Int = 0,
    val filters: Map<String, String>? = null,
)
