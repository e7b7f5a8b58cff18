/*
 * Request body that carries only the product name for a promotion.
 */
package com.elnotro.imobiliaria.data

data class CreatePromotionRequest(
    val product: String
)
