package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a request can set only the fields being
 * changed; SerializedName gives the snake_case key for each multiword field.
 */
data class UpdateListingRequest(
    val title: String? = null,
    val description: String? = null,
    val price: Int? = null,
    val rooms: Int? = null,
    val bathrooms: Int? = null,
    @SerializedName("area_built") val areaBuilt: Int? = null,
    @SerializedName("area_useful") val areaUseful: Int? = null,
    val address: String? = null,
    @SerializedName("location_name") val locationName: String? = null,
    val city: String? = null,
    @SerializedName("has_elevator") val hasElevator: Boolean? = null,
    @SerializedName("has_garage") val hasGarage: Boolean? = null,
    @SerializedName("has_pool") val hasPool: Boolean? = null,
    @SerializedName("has_garden") val hasGarden: Boolean? = null,
    val features: List<String>? = null
)
