/*
 * Request body for creating a listing; Gson writes each property as a JSON key, and
 * @SerializedName maps camelCase names to snake_case keys such as area_built.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * Location, coordinates and contact fields are required, while price, sizes, description and
 * amenity flags default to null and may be left unset.
 */
data class CreateListingRequest(
    val operation: String,
    val typology: String,
    val address: String,
    @SerializedName("location_name") val locationName: String,
    val city: String,
    val lat: Double,
    val lng: Double,
    val price: Int? = null,
    val rooms: Int? = null,
    val bathrooms: Int? = null,
    @SerializedName("area_built") val areaBuilt: Int? = null,
    @SerializedName("area_useful") val areaUseful: Int? = null,
    val description: String? = null,
    @SerializedName("has_elevator") val hasElevator: Boolean? = null,
    @SerializedName("has_garage") val hasGarage: Boolean? = null,
    @SerializedName("has_pool") val hasPool: Boolean? = null,
    @SerializedName("has_garden") val hasGarden: Boolean? = null,
    @SerializedName("contact_email") val contactEmail: String,
    @SerializedName("contact_phone") val contactPhone: String
)
