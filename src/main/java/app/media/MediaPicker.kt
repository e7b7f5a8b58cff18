/*
 * Turns a content Uri into a multipart "file" part, shrinking large images first, and offers two
 * suspend entry points that run a MediaUploadTask on the IO dispatcher. loadAttachment reads the
 * whole stream into memory. Files up to 5 MiB go out unchanged with the resolver's type. Larger
 * ones are decoded, capped at 2560 px on the longer side, rotated per EXIF and re-encoded as JPEG.
 * It returns null if the Uri cannot be opened, the image cannot be decoded, or the result is still
 * over 8 MiB.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import kotlin.math.max

object MediaPicker {
    fun loadAttachment(context: Context, uri: Uri): MultipartBody.Part? {
        val mime = context.contentResolver.getType(uri) ?: "image/jpeg"
        var bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null

        // A imagem excede o limite → reduz no cliente (downscale + comprime).
        var outMime = mime
        if (bytes.size > 5 * 1024 * 1024) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null // formato ilegível para reduzir
            }

            var sample = 1
            // Picks the largest power of two that keeps the longer side at 2560 or more after
            // sampling, using integer division. For 8000 px, 8000/2=4000 gives sample 2, then
            // 8000/4=2000 stops the loop; a 3000 px side stays at sample 1.
            while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 2560) sample *= 2
            val decoded = BitmapFactory.decodeByteArray(
                bytes,
                0,
                bytes.size,
                BitmapFactory.Options().apply { inSampleSize = sample },
            ) ?: return null

            // Brings the size to the exact cap: a decoded 4000 px side gives 0.64, so 2560 px. A
            // scale above 1, as for a 2000 px side, is not applied, so images are never enlarged.
            val scale = 2560f / max(decoded.width, decoded.height)
            val matrix = Matrix().apply { if (scale < 1f) postScale(scale, scale) }

            // EXIF is read from the original bytes. Only the three rotation values are mapped; any
            // other orientation, or a read error, leaves the image unrotated.
            val rotate = try {
                val orientation = ExifInterface(
                    java.io.ByteArrayInputStream(bytes),
                ).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> 0f
                }
            } catch (_: Exception) {
                0f
            }
            matrix.postRotate(rotate)

            val out = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
            // createBitmap can return the source itself when the matrix changes nothing, so the
            // source is recycled only when a new bitmap was made.
            if (out !== decoded) decoded.recycle()
            var quality = 85
            var compressed: ByteArrayOutputStream
            do {
                compressed = ByteArrayOutputStream()
                out.compress(Bitmap.CompressFormat.JPEG, quality, compressed)
                quality -= 10
            } while (compressed.size() > 8 * 1024 * 1024 && quality + 10 > 50)
            out.recycle()

            bytes = compressed.toByteArray()
            outMime = "image/jpeg"
            if (bytes.size > 8 * 1024 * 1024) return null
        }

        // Re-encoded files always reach here as JPEG; a small file of another type, such as a GIF,
        // also gets the jpg name.
        val ext = when {
            outMime.contains("png") -> "png"
            outMime.contains("webp") -> "webp"
            else -> "jpg"
        }
        // If toMediaType rejects the type with IllegalArgumentException, a null media type is passed on
        // and nothing fails.
        val mediaType = try {
            outMime.toMediaType()
        } catch (_: IllegalArgumentException) {
            null
        }
        val length = bytes.size
        return MultipartBody.Part.createFormData("file", "photo.$ext", bytes.toRequestBody(mediaType, 0, length))
    }

    suspend fun uploadMedia(context: Context, caption: String, uri: Uri): Result<Any?> =
        withContext(Dispatchers.IO) { MediaUploadTask(context, uri, caption, 0).run() }

    suspend fun sendAttachment(context: Context, caption: String, uri: Uri): Result<Any?> =
        withContext(Dispatchers.IO) { MediaUploadTask(context, uri, caption, 1).run() }
}
