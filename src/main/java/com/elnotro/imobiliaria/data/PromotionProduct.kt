/*
 * One promotion offer, lasting seven days unless given, with its amount.
 */
package com.elnotro.imobiliaria.data

data class PromotionProduct(
    val id: String = "",
    val label: String = "",
    val description: String = "",
    val days: Int = 7,
    val amount: Int = 0,
)
