/*
 * Hands a multipart part, which the caller builds, to Repo.api.importCommit and returns its
 * ImportReport.
 */
package com.elnotro.imobiliaria.data

import okhttp3.MultipartBody

suspend fun importCommit(file: MultipartBody.Part): ImportReport = Repo.api.importCommit(file)
