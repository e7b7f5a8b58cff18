/*
 * Request body for a report, with listingId and chatId serialized by Gson under snake_case keys.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class ReportRequest(@SerializedName("listing_id") val listingId: String? = null, @SerializedName("chat_id") val chatId: String? = null, val reason: String)
