/*
 * Sends the listing id with a CreatePromotionRequest carrying the product, returning a
 * PromotionOrder.
 */
package com.elnotro.imobiliaria.data

suspend fun requestPromotion(listingId: String, product: String): PromotionOrder =
    Repo.api.requestPromotion(listingId, CreatePromotionRequest(product))
