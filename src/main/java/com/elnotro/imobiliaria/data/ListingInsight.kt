/*
 * Carries per-listing statistics decoded from JSON; absent counts default to zero and the
 * consultant name to null.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class ListingInsight(
    @SerializedName("listing_id") val listingId: String = "",
    val title: String = "",
    val status: String = "",
    val city: String = "",
    val views: Int = 0,
    val contacts: Int = 0,
    val favorites: Int = 0,
    @SerializedName("consultant_name") val consultantName: String? = null
)
