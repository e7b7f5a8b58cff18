/*
 * Wraps the flag in a FavoriteRequest body and sends it with the id to Repo.api.favorite.
 */
package com.elnotro.imobiliaria.data

suspend fun favorite(id: String, value: Boolean): FavoriteResponse =
    Repo.api.favorite(id, FavoriteRequest(value))
