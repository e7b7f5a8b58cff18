/*
 * Wraps text in SendMessageRequest for Repo.api.sendMessage and returns the resulting Message.
 */
package com.elnotro.imobiliaria.data

suspend fun sendMessageCall(id: String, text: String): Message =
    Repo.api.sendMessage(id, SendMessageRequest(text))
