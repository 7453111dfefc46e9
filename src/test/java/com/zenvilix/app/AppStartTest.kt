/*
 * Checks the launch path under Robolectric: the splash uses splash_bg bars, advancing the main
 * looper by SPLASH_DELAY_MS runs the posted start of MainActivity and finishes the splash, and
 * that intent yields a main screen that loads BuildConfig.WEB_URL under status_bar bars.
 */
package com.zenvilix.app

import android.os.Looper
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensMainActivityOnWebUrl() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        @Suppress("DEPRECATION")
        assertEquals(ContextCompat.getColor(splash, R.color.splash_bg), splash.window.statusBarColor)

        // The task is due at exactly the delay, so idling for that long is enough to run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        // Building from the captured intent reproduces the real launch rather than a bare
        // activity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val webView = main.findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals(BuildConfig.WEB_URL, shadowOf(webView).lastLoadedUrl)
        @Suppress("DEPRECATION")
        assertEquals(ContextCompat.getColor(main, R.color.status_bar), main.window.statusBarColor)
    }
}
