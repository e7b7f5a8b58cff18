/*
 * Pairs a typology id with its label; both default to empty strings.
 */
package com.elnotro.imobiliaria.data

data class Typology(
    val id: String = "",
    val label: String = "",
)
