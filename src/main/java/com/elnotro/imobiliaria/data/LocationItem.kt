/*
 * Names a place with coordinates; its type defaults to "city".
 */
package com.elnotro.imobiliaria.data

data class LocationItem(
    val id: String = "",
    val name: String = "",
    val type: String = "city",
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
