package com.elnotro.imobiliaria.data

/**
 * Takes no arguments and returns PromotionProducts straight from Repo.api.
 */
suspend fun promotionProducts(): PromotionProducts = Repo.api.promotionProducts()
