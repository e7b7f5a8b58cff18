/*
 * Reply saying whether an item is a favorite, false when absent.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class FavoriteResponse(
    @SerializedName("is_favorite") val isFavorite: Boolean = false
)
