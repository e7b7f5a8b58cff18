package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * Neither field has a default, so each request must supply both listingId and text.
 */
data class StartChatRequest(
    @b_2("listing_id") val listingId: String,
    val text: String,
)
