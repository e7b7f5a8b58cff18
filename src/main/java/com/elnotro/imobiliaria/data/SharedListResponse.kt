/*
 * Models a shared list of listings with its name and owner.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class SharedListResponse(
    val name: String = "",
    @SerializedName("owner_name") val ownerName: String = "",
    val items: List<ListingCard>? = null,
)
