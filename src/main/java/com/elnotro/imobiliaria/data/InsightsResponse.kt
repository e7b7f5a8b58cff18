/*
 * Gson-mapped listing statistics over a window of days, which defaults to 30, with totals, a
 * views_per_listing ratio and optional per-listing items.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class InsightsResponse(
    val days: Int = 30,
    @SerializedName("total_listings") val totalListings: Int = 0,
    val published: Int = 0,
    val views: Int = 0,
    val contacts: Int = 0,
    val favorites: Int = 0,
    @SerializedName("views_per_listing") val viewsPerListing: Double = 0.0,
    val items: List<ListingInsight>? = null,
)
