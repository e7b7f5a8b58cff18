/*
 * One favorite list as received; every property has a default, so a JSON key that is missing keeps
 * it, for example count 0.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class FavoriteList(
    val id: String = "",
    val name: String = "",
    val count: Int = 0,
    @SerializedName("is_shared") val isShared: Boolean = false,
    @SerializedName("share_code") val shareCode: String? = null
)
