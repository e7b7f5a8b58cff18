/*
 * One chat message read from JSON, with snake_case keys mapped to camelCase fields; createdAt and
 * attachmentUrl may be null.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class Message(
    val id: String = "",
    @SerializedName("chat_id") val chatId: String = "",
    val sender: String = "them",
    val text: String = "",
    @SerializedName("created_at") val createdAt: String? = null,
    val read: Boolean = false,
    @SerializedName("attachment_url") val attachmentUrl: String? = null,
)
