/*
 * Holds one property listing for the app's data layer, mapping the JSON's snake_case keys to
 * Kotlin properties through Gson's @SerializedName annotations. The one computed member, phone,
 * picks a contact number from the listing itself or from its advertiser.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a Listing can be built with no arguments. Nullable fields such
 * as pricePerM2, floor or media can be null rather than zero or empty. The phone getter also skips
 * a blank contactPhone: with contactPhone "  " and advertiser.phone "912", phone is "912". With
 * neither a usable contactPhone nor an advertiser, it is null.
 */
data class Listing(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val operation: String = "buy",
    val typology: String = "apartment",
    val price: Int = 0,
    @SerializedName("price_per_m2")
    val pricePerM2: Int? = null,
    @SerializedName("area_built")
    val areaBuilt: Int = 0,
    @SerializedName("area_useful")
    val areaUseful: Int? = null,
    val rooms: Int = 0,
    val bathrooms: Int = 0,
    val floor: String? = null,
    @SerializedName("has_elevator")
    val hasElevator: Boolean = false,
    @SerializedName("has_garage")
    val hasGarage: Boolean = false,
    @SerializedName("has_pool")
    val hasPool: Boolean = false,
    @SerializedName("has_garden")
    val hasGarden: Boolean = false,
    @SerializedName("energy_certificate")
    val energyCertificate: String? = null,
    val address: String = "",
    @SerializedName("location_name")
    val locationName: String = "",
    val city: String = "",
    val district: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val advertiser: Advertiser? = null,
    val status: String = "published",
    @SerializedName("is_top")
    val isTop: Boolean = false,
    @SerializedName("is_new_construction")
    val isNewConstruction: Boolean = false,
    val features: List<String>? = null,
    val tags: List<String>? = null,
    val media: List<Media>? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("published_at")
    val publishedAt: String? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean = false,
    @SerializedName("contact_phone")
    val contactPhone: String? = null,
    @SerializedName("rejection_reason")
    val rejectionReason: String? = null,
    @SerializedName("share_url")
    val shareUrl: String? = null
) {
    /** 1º contact_phone, 2º advertiser.phone (fallback quando a listagem não envia o telefone) */
    val phone: String?
        get() = contactPhone?.takeIf { it.isNotBlank() } ?: advertiser?.phone
}
