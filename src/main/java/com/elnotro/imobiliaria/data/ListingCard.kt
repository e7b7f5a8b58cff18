package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * All properties have defaults, so lat and lng left unset read as 0.0, the same as a real 0,0
 * point; the nullable lists default to null, not empty.
 */
data class ListingCard(
    val id: String = "",
    val title: String = "",
    val price: Int = 0,
    @b_2("price_per_m2") val pricePerM2: Int? = null,
    @b_2("location_name") val locationName: String = "",
    val rooms: Int = 0,
    @b_2("area_built") val areaBuilt: Int = 0,
    @b_2("cover_url") val coverUrl: String = "",
    @b_2("is_top") val isTop: Boolean = false,
    @b_2("is_new_construction") val isNewConstruction: Boolean = false,
    @b_2("media_counts") val mediaCounts: MediaCounts? = null,
    @b_2("features_short") val featuresShort: List<String>? = null,
    @b_2("is_favorite") val isFavorite: Boolean = false,
    @b_2("gallery_urls") val galleryUrls: List<String>? = null,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val note: String? = null
)
