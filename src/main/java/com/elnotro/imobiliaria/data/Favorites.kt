/*
 * Passes listId and sort to Repo.api.favorites as they are, nulls included, and returns its
 * response.
 */
package com.elnotro.imobiliaria.data

suspend fun favorites(listId: String?, sort: String?): FavoritesResponse =
    Repo.api.favorites(listId, sort)
