/*
 * One chat read from JSON, with snake_case keys mapped by SerializedName; every field has a
 * default, so status starts as "open", role as "buyer" and unread as zero.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class Chat(
    val id: String = "",
    val listing: ListingCard? = null,
    val advertiser: Advertiser? = null,
    val status: String = "open",
    val unread: Int = 0,
    @SerializedName("last_message") val lastMessage: String? = null,
    @SerializedName("last_message_at") val lastMessageAt: String? = null,
    val role: String = "buyer",
    @SerializedName("contact_name") val contactName: String = "",
    @SerializedName("blocked_by_me") val blockedByMe: Boolean = false,
)
