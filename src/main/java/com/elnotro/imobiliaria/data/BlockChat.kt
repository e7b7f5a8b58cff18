/*
 * Passes the chat id to Repo.api.blockChat and returns its string-to-boolean map as is.
 */
package com.elnotro.imobiliaria.data

suspend fun blockChat(id: String): Map<String, Boolean> = Repo.api.blockChat(id)
