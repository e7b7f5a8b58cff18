package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

/**
 * Pedido de promocao ([status] comeca como "pending"). [product], o codigo do servico.
 */
data class PromotionOrder(
    val id: String = "",
    val product: String = "",
    val amount: Int = 0,
    val status: String = "pending",
    val reference: String? = null,
    @SerializedName("listing_title") val listingTitle: String? = null,
)
