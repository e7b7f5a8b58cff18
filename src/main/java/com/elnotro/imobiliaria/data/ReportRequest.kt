package com.elnotro.imobiliaria.data

import t6.b_2

/**
 * Both ids default to null, so either, both or neither may be set; reason is required.
 */
data class ReportRequest(@b_2("listing_id") val listingId: String? = null, @b_2("chat_id") val chatId: String? = null, val reason: String)
