package com.elnotro.imobiliaria.data

import okhttp3.MultipartBody
import com.google.gson.annotations.SerializedName

/**
 * When keys are absent, the counts stay zero and rows stays null.
 */
data class ImportPreview(
    @SerializedName("total_rows") val totalRows: Int = 0,
    @SerializedName("valid_rows") val validRows: Int = 0,
    @SerializedName("invalid_rows") val invalidRows: Int = 0,
    val rows: List<ImportRow>? = null,
)

/**
 * Same MultipartBody.Part input as importCommit, passed straight to the api.
 */
suspend fun importPreview(file: MultipartBody.Part): ImportPreview = Repo.api.importPreview(file)
