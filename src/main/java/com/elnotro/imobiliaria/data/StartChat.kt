/*
 * Starts a chat on a listing by wrapping the listing id and text in a StartChatRequest.
 */
package com.elnotro.imobiliaria.data

suspend fun startChat(listingId: String, text: String): Chat =
    Repo.api.startChat(StartChatRequest(listingId, text))
