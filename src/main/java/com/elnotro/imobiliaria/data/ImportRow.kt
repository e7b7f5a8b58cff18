/*
 * One row of an ImportPreview, keyed by line; ok defaults to true.
 */
package com.elnotro.imobiliaria.data

data class ImportRow(
    val line: Int = 0,
    val ok: Boolean = true,
    val errors: List<String>? = null,
)
