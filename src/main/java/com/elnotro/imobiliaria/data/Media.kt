/*
 * One media entry read from JSON; type defaults to photo, and thumbUrl may be null.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class Media(
    val id: String = "",
    val type: String = "photo",
    val url: String = "",
    @SerializedName("thumb_url") val thumbUrl: String? = null,
    val order: Int = 0,
)
