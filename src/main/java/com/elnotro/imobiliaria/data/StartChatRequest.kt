/*
 * Body for starting a chat about one listing, with its first message.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class StartChatRequest(
    @SerializedName("listing_id") val listingId: String,
    val text: String,
)
