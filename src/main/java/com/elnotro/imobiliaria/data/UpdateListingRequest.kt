package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * Every field is nullable and defaults to null, so a request can set only the fields being
 * changed; b_2 gives the snake_case key for each multiword field.
 */
data class UpdateListingRequest(
    val title: String? = null,
    val description: String? = null,
    val price: Int? = null,
    val rooms: Int? = null,
    val bathrooms: Int? = null,
    @b_2("area_built") val areaBuilt: Int? = null,
    @b_2("area_useful") val areaUseful: Int? = null,
    val address: String? = null,
    @b_2("location_name") val locationName: String? = null,
    val city: String? = null,
    @b_2("has_elevator") val hasElevator: Boolean? = null,
    @b_2("has_garage") val hasGarage: Boolean? = null,
    @b_2("has_pool") val hasPool: Boolean? = null,
    @b_2("has_garden") val hasGarden: Boolean? = null,
    val features: List<String>? = null
)
