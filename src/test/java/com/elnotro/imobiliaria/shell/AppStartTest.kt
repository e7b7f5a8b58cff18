/*
 * Launches the main activity through TabTest's launch on a fixed 360x760dp xhdpi screen, with
 * native graphics so drawToBitmap renders real pixels. It checks the five bottom tabs and the
 * selected home tab, waits for the home content, writes a PNG of the whole window and checks the
 * startup permission request. It then dispatches a status bar inset and checks that the tagged bar
 * view takes its height and changes colour with the selected tab.
 */
package com.elnotro.imobiliaria.shell

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.elnotro.imobiliaria.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user would, against the backend stand-in, and saves the first screen to
 * target/first-screen.png (README: "Start the app").
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppStartTest : TabTest() {
    @Test
    fun startsOnHomeWithFiveTabs() {
        launch()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)
        // Titles are compared literally and in order, so renaming or reordering menu items fails
        // here.
        assertEquals(listOf("Início", "Pesquisas", "Favoritos", "Mensagens", "Menu"),
            (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        assertEquals(R.id.nav_home, nav.selectedItemId)
        // Both waits run before the screenshot, so the picture shows the loaded news and hero
        // image.
        waitFor { tabView<RecyclerView>(R.id.nav_home, R.id.rvNews).adapter!!.itemCount > 0 }
        waitFor { tabView<ImageView>(R.id.nav_home, R.id.heroImage).drawable != null }
        activity.splash?.performClick() // the logo animation needs drawn frames, which only a screen gives
        val shot = activity.window.decorView.drawToBitmap()
        // The path is relative to the working directory; FileOutputStream does not create the
        // target folder, so it must already exist.
        File("target/first-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The only permission asked for at start is notifications.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // Edge to edge: the tagged view takes the top inset and each shown tab paints it.
        val bar = (activity.window.decorView as ViewGroup).findViewWithTag<View>("elnotro_status_bar")
        // Insets go to the content view with a top of 63 px; the bar's height must equal that
        // pixel value.
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(android.R.id.content), WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 63, 0, 0)).build())
        assertEquals(63, bar.layoutParams.height)
        activity.selectTab(R.id.nav_menu)
        // The menu tab paints the bar in the brand colour, the home tab in the primary background
        // colour.
        assertEquals(activity.getColor(R.color.backgroundBrand), (bar.background as ColorDrawable).color)
        activity.selectTab(R.id.nav_home)
        assertEquals(activity.getColor(R.color.backgroundPrimary), (bar.background as ColorDrawable).color)
    }
}
