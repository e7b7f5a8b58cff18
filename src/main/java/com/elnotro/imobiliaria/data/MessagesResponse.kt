/*
 * Messages plus a blockedByMe flag; items may be null rather than empty.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class MessagesResponse(
    val items: List<Message>? = null,
    @SerializedName("blocked_by_me") val blockedByMe: Boolean = false,
)
