package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * type is "agency" for agencies; anything else is shown as a private advertiser.
 */
data class Advertiser(
    val id: String = "",
    val name: String = "",
    val type: String = "private",
    @SerializedName("logo_url") val logoUrl: String? = null,
    val phone: String? = null,
)
