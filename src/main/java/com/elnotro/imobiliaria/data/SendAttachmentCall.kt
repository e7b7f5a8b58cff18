/*
 * Passes id and the multipart file part to Repo.api.sendAttachment and returns its Message.
 */
package com.elnotro.imobiliaria.data

import okhttp3.MultipartBody

suspend fun sendAttachmentCall(id: String, file: MultipartBody.Part): Message = Repo.api.sendAttachment(id, file)
