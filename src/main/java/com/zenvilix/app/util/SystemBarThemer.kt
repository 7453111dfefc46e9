package com.zenvilix.app.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenvilix.app.R

/**
 * Applies the app's status/navigation bar colors. The splash screen draws
 * edge-to-edge; `applyBrandBars` switches back to the regular bar colors for the
 * loaded web content.
 */
object SystemBarThemer {

    /**
     * Loaded-content state: the window fits the system bars, which use the
     * status_bar and nav_bar colors.
     */
    fun applyBrandBars(activity: Activity, lightIcons: Boolean = false) {
        val window = activity.window
        // Content is laid out inside the bars again, so the bar colors show as solid backgrounds.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val statusColor = ContextCompat.getColor(activity, R.color.status_bar)
        val navColor = ContextCompat.getColor(activity, R.color.nav_bar)
        // The bar color setters are deprecated on newer API levels but still used here.
        @Suppress("DEPRECATION")
        run {
            window.statusBarColor = statusColor
            window.navigationBarColor = navColor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // This property exists only from API 29; turning it off stops the system drawing a
                // scrim over nav_bar.
                window.isNavigationBarContrastEnforced = false
            }
        }
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // A true value requests light-bar appearance, which draws dark icons.
        controller.isAppearanceLightStatusBars = lightIcons
        controller.isAppearanceLightNavigationBars = lightIcons
    }

    /**
     * Splash state: edge-to-edge, both bars in the splash background color.
     */
    fun applySplashBars(activity: Activity) {
        val window = activity.window
        // The splash content draws behind both bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val splash = ContextCompat.getColor(activity, R.color.splash_bg)
        @Suppress("DEPRECATION")
        run {
            window.statusBarColor = splash
            window.navigationBarColor = splash
        }
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Light-bar appearance, so the icons are drawn dark over splash_bg.
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }

    /**
     * Per-page chrome: sets the system bars to the given hex colors; values that
     * cannot be parsed are ignored.
     */
    fun applyWebPageColors(activity: Activity, statusHex: String?, navHex: String?) {
        val window = activity.window
        // Color.parseColor throws on strings it cannot read; runCatching drops that and leaves the
        // bar unchanged. Null also leaves it unchanged, and each bar is handled independently.
        statusHex?.let { hex ->
            runCatching { @Suppress("DEPRECATION") window.statusBarColor = Color.parseColor(hex) }
        }
        navHex?.let { hex ->
            runCatching { @Suppress("DEPRECATION") window.navigationBarColor = Color.parseColor(hex) }
        }
    }
}
