/*
 * Loads the Uri as an attachment and sends it through Repo, returning every outcome as a Result,
 * including an unreadable file or any thrown exception.
 */
package app.media

import android.content.Context
import android.net.Uri
import com.elnotro.imobiliaria.data.Repo

class MediaUploadTask(
    private val context: Context,
    private val uri: Uri,
    private val caption: String,
    private val kind: Int,
) {
    suspend fun run(): Result<Any?> {
        return try {
            val attachment = MediaPicker.loadAttachment(context, uri)
                ?: return Result.failure(IllegalArgumentException("Ficheiro ilegível."))
            // Kind 0 uploads as media; any other value sends it as an attachment.
            when (kind) {
                0 -> Repo.uploadMedia(caption, attachment)
                else -> Repo.sendAttachment(caption, attachment)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
