package com.elnotro.imobiliaria.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.splash.SplashExitListener
import app.splash.SplashLogoView
import com.elnotro.imobiliaria.R
import com.elnotro.imobiliaria.ui.chat.ChatFragment
import com.elnotro.imobiliaria.ui.favorites.FavoritesFragment
import com.elnotro.imobiliaria.ui.home.HomeFragment
import com.elnotro.imobiliaria.ui.menu.MenuFragment
import com.elnotro.imobiliaria.ui.searches.SearchesFragment
import com.elnotro.imobiliaria.util.ThemeManager
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The app's host: five tabs under a bottom navigation. A tab's fragment is added the first time it
 * is chosen and then only shown or hidden, so each keeps its state; the fragment manager brings
 * them back after recreate() (server or theme change).
 */
class MainActivity : AppCompatActivity() {

    private lateinit var nav: BottomNavigationView

    /** The start-up logo overlay while it plays. */
    var splash: SplashLogoView? = null
        private set

    // Push messages are dropped without this permission (API 33+); a refusal changes nothing else.
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.apply(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        nav = findViewById(R.id.bottomNav)
        nav.setOnItemSelectedListener { show(it.itemId); true }
        if (savedInstanceState == null) {
            selectTab(R.id.nav_home)
            showSplash()
            askNotificationPermission()
        }
    }

    /** Switches to the tab with this menu id (R.id.nav_home, nav_searches, nav_favorites, nav_chat, nav_menu). */
    fun selectTab(@IdRes id: Int) {
        nav.selectedItemId = id
    }

    private fun show(@IdRes id: Int) {
        val fm = supportFragmentManager
        val tag = resources.getResourceEntryName(id)
        val tx = fm.beginTransaction()
        fm.fragments.filter { it.id == R.id.container && it.tag != tag }.forEach { tx.hide(it) }
        val current = fm.findFragmentByTag(tag)
        if (current == null) tx.add(R.id.container, newTab(id), tag) else tx.show(current)
        tx.commitNow()
    }

    private fun newTab(@IdRes id: Int): Fragment = when (id) {
        R.id.nav_searches -> SearchesFragment()
        R.id.nav_favorites -> FavoritesFragment()
        R.id.nav_chat -> ChatFragment()
        R.id.nav_menu -> MenuFragment()
        else -> HomeFragment()
    }

    /** The logo animation over the first screen; it hands the logo to Home's brand word. */
    private fun showSplash() {
        val view = SplashLogoView(this, { findViewById<View>(R.id.brandWord) }, { splash = null })
        splash = view
        (window.decorView as ViewGroup).addView(
            view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        // Without an exit callback (before API 31, or when none comes) the view starts itself
        // 120 ms after its first frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setOnExitAnimationListener(SplashExitListener(splashScreen, view))
        }
    }

    private fun askNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
