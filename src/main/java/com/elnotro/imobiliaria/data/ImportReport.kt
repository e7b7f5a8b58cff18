/*
 * Holds row counts from an import: created, skipped, failed and total.
 */
package com.elnotro.imobiliaria.data

data class ImportReport(
    val created: Int = 0,
    val skipped: Int = 0,
    val failed: Int = 0,
    val total: Int = 0,
)
