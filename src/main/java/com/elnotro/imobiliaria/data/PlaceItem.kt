package com.elnotro.imobiliaria.data

/**
 * Endereco sugerido pelo autocomplete. [lat]/[lng] podem vir nulos;
 * [source] diz qual fonte resolveu o endereco ("local" por padrao).
 */
data class PlaceItem(
    val name: String = "",
    val address: String = "",
    val lat: Double? = null,
    val lng: Double? = null,
    val source: String = "local",
)
