/*
 * Per-kind media totals read from JSON, each zero by default; three_d is read into threeD.
 */
package com.elnotro.imobiliaria.data

import com.google.gson.annotations.SerializedName

data class MediaCounts(
    val photo: Int = 0,
    val plan: Int = 0,
    @SerializedName("three_d") val threeD: Int = 0,
    val staging: Int = 0,
    val video: Int = 0,
    val map: Int = 0,
)
