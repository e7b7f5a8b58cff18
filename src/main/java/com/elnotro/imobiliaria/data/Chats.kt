/*
 * Returns Repo.api's ChatsResponse directly, with no arguments and no post-processing.
 */
package com.elnotro.imobiliaria.data

suspend fun chats(): ChatsResponse = Repo.api.chats()
