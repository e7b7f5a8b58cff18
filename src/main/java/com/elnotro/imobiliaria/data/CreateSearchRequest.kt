/*
 * Request body for saving a search; filters default to an empty map.
 */
package com.elnotro.imobiliaria.data

data class CreateSearchRequest(
    val name: String,
    val operation: String,
    val typology: String,
    val location: String,
    val filters: Map<String, String> = emptyMap()
)
