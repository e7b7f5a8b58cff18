/*
 * Checks the splash overlay that MainActivity lays over its window. start() finds the overlay
 * among the decor view's children, and each test then either plays the animation through, drawing
 * a frame on every update, or taps the overlay. Both ways must remove the overlay from the view
 * tree and clear the activity's splash reference. A full run must also hand the logo over: at some
 * update the home screen's brand word is at alpha 0, and at the end it is shown fully opaque.
 */
package com.elnotro.imobiliaria.shell

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.splash.SplashLogoView
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SplashTest : TabTest() {
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun start(): Pair<MainActivity, SplashLogoView> {
        val activity = launch()
        val decor = activity.window.decorView as ViewGroup
        // single() fails the test when there is no overlay or more than one.
        val splash = (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<SplashLogoView>().single()
        return activity to splash
    }

    /** Robolectric draws no frames by itself: this plays the screen's part. */
    private fun frame(view: View) = view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

    @Test
    fun overlayRunsToItsEndAndHandsTheLogoToHome() {
        val (activity, splash) = start()
        val brand = activity.findViewById<View>(R.id.brandWord)
        var handedOver = false
        // Each invalidate gets its frame, as on a screen.
        splash.animator.addUpdateListener { frame(splash); if (brand.alpha == 0f) handedOver = true }
        frame(splash) // the first frame; no exit callback comes, so the 120 ms fallback starts the animation
        looper.idleFor(Duration.ofSeconds(3))
        assertTrue(handedOver)
        assertNull(splash.parent)
        assertNull(activity.splash) // onComplete ran
        assertTrue(brand.isShown)
        assertEquals(1f, brand.alpha)
    }

    @Test
    fun tapSkipsToTheEnd() {
        val (activity, splash) = start()
        splash.performClick()
        assertNull(splash.parent)
        assertNull(activity.splash)
    }
}
