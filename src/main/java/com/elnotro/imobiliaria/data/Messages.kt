/*
 * Fetches the MessagesResponse for the given id through Repo.api.messages.
 */
package com.elnotro.imobiliaria.data

suspend fun messages(id: String): MessagesResponse = Repo.api.messages(id)
