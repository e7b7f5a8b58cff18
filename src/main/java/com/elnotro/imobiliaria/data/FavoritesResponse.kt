/*
 * Favorites reply with lists, listing cards and a total; missing lists stay null and total 0.
 */
package com.elnotro.imobiliaria.data

data class FavoritesResponse(
    val lists: List<FavoriteList>? = null,
    val items: List<ListingCard>? = null,
    val total: Int = 0
)
