/*
 * Request body that sets or clears a favorite, with list_id optional.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class FavoriteRequest(
    val favorite: Boolean,
    @SerializedName("list_id") val listId: String? = null
)
