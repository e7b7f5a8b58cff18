package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * Catalogo de promocoes + texto de como pagar.
 */
data class PromotionProducts(
    val items: List<PromotionProduct>? = null,
    @SerializedName("payment_instructions") val paymentInstructions: String = "",
)
