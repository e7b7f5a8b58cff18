/*
 * Holds the promotion catalog and payment text, read from the payment_instructions key.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * Catalogo de promocoes + texto de como pagar.
 */
data class PromotionProducts(
    val items: List<PromotionProduct>? = null,
    @SerializedName("payment_instructions") val paymentInstructions: String = "",
)

/**
 * Fetches the catalog through Repo.api; any exception from that call reaches the caller.
 */
suspend fun promotionProducts(): PromotionProducts = Repo.api.promotionProducts()
