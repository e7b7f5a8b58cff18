/*
 * Wraps the chat list reply; items stays null when the key is missing.
 */
package com.elnotro.imobiliaria.data

data class ChatsResponse(val items: List<Chat>? = null)
