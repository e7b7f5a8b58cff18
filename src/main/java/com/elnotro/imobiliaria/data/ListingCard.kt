/*
 * Holds one listing summary decoded from JSON, with each @SerializedName annotation mapping a
 * snake_case key onto its Kotlin property.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves zero, an empty string,
 * false, or null for the optional lists, media counts, price per square metre and note.
 */
data class ListingCard(
    val id: String = "",
    val title: String = "",
    val price: Int = 0,
    @SerializedName("price_per_m2") val pricePerM2: Int? = null,
    @SerializedName("location_name") val locationName: String = "",
    val rooms: Int = 0,
    @SerializedName("area_built") val areaBuilt: Int = 0,
    @SerializedName("cover_url") val coverUrl: String = "",
    @SerializedName("is_top") val isTop: Boolean = false,
    @SerializedName("is_new_construction") val isNewConstruction: Boolean = false,
    @SerializedName("media_counts") val mediaCounts: MediaCounts? = null,
    @SerializedName("features_short") val featuresShort: List<String>? = null,
    @SerializedName("is_favorite") val isFavorite: Boolean = false,
    @SerializedName("gallery_urls") val galleryUrls: List<String>? = null,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val note: String? = null
)
