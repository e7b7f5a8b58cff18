package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * Every property has a default, so a Listing can be built with no arguments, and any field left
 * unset keeps its default: empty strings, zero price and area, and 0.0 coordinates. Nullable
 * fields stay null. phone treats a blank contactPhone as missing, but returns the advertiser's
 * phone unchecked, even when that is blank.
 */
data class Listing(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val operation: String = "buy",
    val typology: String = "apartment",
    val price: Int = 0,
    @b_2("price_per_m2")
    val pricePerM2: Int? = null,
    @b_2("area_built")
    val areaBuilt: Int = 0,
    @b_2("area_useful")
    val areaUseful: Int? = null,
    val rooms: Int = 0,
    val bathrooms: Int = 0,
    val floor: String? = null,
    @b_2("has_elevator")
    val hasElevator: Boolean = false,
    @b_2("has_garage")
    val hasGarage: Boolean = false,
    @b_2("has_pool")
    val hasPool: Boolean = false,
    @b_2("has_garden")
    val hasGarden: Boolean = false,
    @b_2("energy_certificate")
    val energyCertificate: String? = null,
    val address: String = "",
    @b_2("location_name")
    val locationName: String = "",
    val city: String = "",
    val district: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val advertiser: Advertiser? = null,
    val status: String = "published",
    @b_2("is_top")
    val isTop: Boolean = false,
    @b_2("is_new_construction")
    val isNewConstruction: Boolean = false,
    val features: List<String>? = null,
    val tags: List<String>? = null,
    val media: List<Media>? = null,
    @b_2("created_at")
    val createdAt: String? = null,
    @b_2("published_at")
    val publishedAt: String? = null,
    @b_2("is_favorite")
    val isFavorite: Boolean = false,
    @b_2("contact_phone")
    val contactPhone: String? = null,
    @b_2("rejection_reason")
    val rejectionReason: String? = null,
    @b_2("share_url")
    val shareUrl: String? = null
) {
    /** 1º contact_phone, 2º advertiser.phone (fallback quando a listagem não envia o telefone) */
    val phone: String?
        get() = contactPhone?.takeIf { it.isNotBlank() } ?: advertiser?.phone
}
