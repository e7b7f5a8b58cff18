/*
 * Sends the name as a one-entry map under the key "name" and returns a FavoriteList.
 */
package com.elnotro.imobiliaria.data

suspend fun createList(name: String): FavoriteList =
    Repo.api.createList(mapOf("name" to name))
