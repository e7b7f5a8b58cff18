/*
 * Pairs a total count with a listing list that may be null.
 */
package com.elnotro.imobiliaria.data

data class MyListingsResponse(
    val total: Int = 0,
    val items: List<Listing>? = null,
)
