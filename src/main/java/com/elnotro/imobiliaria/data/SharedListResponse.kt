package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * ownerName defaults to an empty string and items to null.
 */
data class SharedListResponse(
    val name: String = "",
    @b_2("owner_name") val ownerName: String = "",
    val items: List<ListingCard>? = null,
)
