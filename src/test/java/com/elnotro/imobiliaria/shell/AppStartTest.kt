package com.elnotro.imobiliaria.shell

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.elnotro.imobiliaria.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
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
        assertEquals(listOf("Início", "Pesquisas", "Favoritos", "Mensagens", "Menu"),
            (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        assertEquals(R.id.nav_home, nav.selectedItemId)
        waitFor { tabView<RecyclerView>(R.id.nav_home, R.id.rvNews).adapter!!.itemCount > 0 }
        waitFor { tabView<ImageView>(R.id.nav_home, R.id.heroImage).drawable != null }
        activity.splash?.performClick() // the logo animation needs drawn frames, which only a screen gives
        val shot = activity.window.decorView.drawToBitmap()
        File("target/first-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
