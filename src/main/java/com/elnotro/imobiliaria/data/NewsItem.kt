/*
 * One news entry read from JSON; image_url and published_at map to camelCase, and publishedAt may
 * be null.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class NewsItem(
    val id: String = "",
    val title: String = "",
    @SerializedName("image_url") val imageUrl: String = "",
    val url: String = "",
    @SerializedName("published_at") val publishedAt: String? = null,
)
