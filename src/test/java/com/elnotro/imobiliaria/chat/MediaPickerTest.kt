/*
 * Checks the attachment size rule on a real bitmap. A 3200 by 1800 PNG of random pixels is written
 * to a file above 5 MiB and passed through MediaPicker.loadAttachment. The returned part is then
 * checked for its file name, its size and its decoded bounds.
 */
package com.elnotro.imobiliaria.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.media.MediaPicker
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.random.Random

/** The attachment rule: an image over 5 MiB is shrunk (long side 2560 px) and re-encoded as JPEG before it is sent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaPickerTest {
    @Test
    fun aLargeImageIsShrunkToJpegBeforeSending() {
        val random = Random(1)
        // Random opaque pixels from a fixed seed keep the PNG from compressing below the 5 MiB
        // threshold.
        val noise = IntArray(3200 * 1800) { random.nextInt() or (0xFF shl 24) }
        val file = File.createTempFile("big", ".png").apply { deleteOnExit() }
        file.outputStream().use { Bitmap.createBitmap(noise, 3200, 1800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 5 * 1024 * 1024)

        val part = MediaPicker.loadAttachment(RuntimeEnvironment.getApplication(), Uri.fromFile(file))!!
        assertTrue(part.headers!!["Content-Disposition"]!!.contains("filename=\"photo.jpg\""))
        val bytes = Buffer().also { part.body.writeTo(it) }.readByteArray()
        assertTrue(bytes.size <= 8 * 1024 * 1024)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        // The long side of 3200 scales to 2560, a factor of 0.8, so the short side of 1800 becomes
        // 1440.
        assertEquals(2560, bounds.outWidth)
        assertEquals(1440, bounds.outHeight)
    }
}
