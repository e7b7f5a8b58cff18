/*
 * Forwards a chat id to the API's unblock call and returns its string-to-boolean map.
 */
package com.elnotro.imobiliaria.data

suspend fun unblockChat(id: String): Map<String, Boolean> = Repo.api.unblockChat(id)
