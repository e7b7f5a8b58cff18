/*
 * Uploads one multipart file part against an id and returns the API's Media result.
 */
package com.elnotro.imobiliaria.data

import okhttp3.MultipartBody

suspend fun uploadMedia(id: String, file: MultipartBody.Part): Media = Repo.api.uploadMedia(id, file)
