/*
 * Reads an image from a content URI into a multipart part named file, then sends it through Repo
 * either as listing media or as a chat attachment, on the IO dispatcher. Both upload functions
 * share the same reading step, and each turns an unreadable file or any thrown exception into a
 * failed Result instead of throwing.
 */
package com.elnotro.imobiliaria.util

import android.content.Context
import android.net.Uri
import com.elnotro.imobiliaria.data.Media
import com.elnotro.imobiliaria.data.Message
import com.elnotro.imobiliaria.data.Repo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Upload de fotografias: lê os bytes da URI e envia-os ao servidor em multipart.
 */
object MediaUploader {

    private const val MAX_BYTES = 8 * 1024 * 1024 // 8 MB

    suspend fun upload(context: Context, listingId: String, uri: Uri): Result<Media> =
        withContext(Dispatchers.IO) {
            try {
                // A null part means the stream could not be opened or the file is over 8 MB, and
                // both cases get the same message.
                val part = part(context, uri)
                    ?: return@withContext Result.failure(IllegalArgumentException("Ficheiro ilegível."))
                Repo.uploadMedia(listingId, part)
            } catch (e: Exception) { Result.failure(e) }
        }

    suspend fun uploadChat(context: Context, chatId: String, uri: Uri): Result<Message> =
        withContext(Dispatchers.IO) {
            try {
                // Same reading and failure handling as the listing upload, only the Repo call
                // differs.
                val part = part(context, uri)
                    ?: return@withContext Result.failure(IllegalArgumentException("Ficheiro ilegível."))
                Repo.sendAttachment(chatId, part)
            } catch (e: Exception) { Result.failure(e) }
        }

    /** Lê a URI num multipart (`file`), validando o tamanho. */
    private fun part(context: Context, uri: Uri): MultipartBody.Part? {
        val resolver = context.contentResolver
        // With no reported type the file is sent as JPEG, and the type also picks the file name,
        // so image/png becomes photo.png.
        val contentType = (resolver.getType(uri) ?: "image/jpeg")
        val ext = when {
            contentType.contains("png") -> "png"
            contentType.contains("webp") -> "webp"
            else -> "jpg"
        }
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        // The limit is checked on the bytes already read, so a file of exactly 8 MB still passes.
        if (bytes.size > MAX_BYTES) return null
        val body = bytes.toRequestBody(contentType.toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("file", "photo.$ext", body)
    }
}
