/*
 * Drives MainActivity's progress bar and back handling directly through Robolectric shadows, with
 * no page loaded: the chrome client is called with chosen progress values, and back presses are
 * made while canGoBack is forced.
 */
package com.zenvilix.app

import android.os.Looper
import android.view.View
import com.zenvilix.app.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity with exitArmed
     * false.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val binding = ActivityMainBinding.bind(main.findViewById(R.id.mainRoot)!!)

    @Test
    fun progressShowsTheBarUntilTheLoadEnds() {
        val chrome = shadowOf(binding.webView).webChromeClient
        chrome.onProgressChanged(binding.webView, 40)
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        assertEquals(40, binding.progressBar.progress)
        chrome.onProgressChanged(binding.webView, 100)
        assertEquals(View.GONE, binding.progressBar.visibility)
    }

    @Suppress("DEPRECATION")
    @Test
    fun backGoesBackThenNeedsASecondPressToExit() {
        // With history present, back goes back and neither shows the toast nor arms exit.
        shadowOf(binding.webView).setCanGoBack(true)
        main.onBackPressed()
        assertEquals(1, shadowOf(binding.webView).goBackInvocations)

        shadowOf(binding.webView).setCanGoBack(false)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.exit_confirm), ShadowToast.getTextOfLatestToast())

        // Advancing by EXIT_WINDOW_MS runs the posted reset, so the next press only re-arms and
        // shows the toast again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.EXIT_WINDOW_MS))
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // This press falls within the new window, so the activity finishes.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
