/*
 * Exercises MainActivity's WebView clients directly: URLs are given to shouldOverrideUrlLoading
 * and the started activities are inspected, the download listener is called with chosen headers
 * and DownloadManager's queue is checked, and onPageFinished is followed by fake JavaScript
 * replies to check the status bar colour. Each test gets its own activity, so started activities
 * and toasts do not carry over between tests.
 */
package com.zenvilix.app

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.zenvilix.app.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebLinksDownloadsColorsTest {

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val webView = ActivityMainBinding.bind(main.findViewById(R.id.mainRoot)!!).webView

    @Test
    fun linksStayInsideOrGoToOtherApps() {
        val client = shadowOf(webView).webViewClient
        // False means the WebView loads the URL itself; both the app's own URL and this other web
        // page stay inside, and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "${BuildConfig.WEB_URL}account"))
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/article"))
        assertNull(shadowOf(main).nextStartedActivity)

        // True means the link was handed to another app, here as an ACTION_VIEW intent carrying
        // the same URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/page"))
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://m.facebook.com/page", view.dataString)

        // A mailto link becomes an ACTION_SENDTO intent, with its subject query parameter copied
        // to EXTRA_SUBJECT.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@example.org?subject=Hi"))
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // An intent: URI is parsed into its own intent, so the data uses the given scheme and the
        // package is set as stated.
        val link = "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end"
        assertTrue(client.shouldOverrideUrlLoading(webView, link))
        val app = shadowOf(main).nextStartedActivity
        assertEquals("zxing://scan/", app.dataString)
        assertEquals("com.google.zxing.client.android", app.`package`)
    }

    @Test
    fun downloadGoesToDownloadManager() {
        // The filename from the Content-Disposition header becomes the DownloadManager request
        // title, and a toast confirms the start.
        shadowOf(webView).downloadListener.onDownloadStart(
            "${BuildConfig.WEB_URL}files/42", "TestAgent", "attachment; filename=\"report.pdf\"",
            "application/pdf", 1024L,
        )
        val dm = main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertEquals(1, shadowOf(dm).requestCount)
        assertEquals("report.pdf", shadowOf(shadowOf(dm).getRequest(0)).title)
        assertEquals(main.getString(R.string.download_started), ShadowToast.getTextOfLatestToast())

        // A blob: URL is not enqueued, so the request count stays at 1 and a different toast is
        // shown.
        shadowOf(webView).downloadListener.onDownloadStart(
            "blob:${BuildConfig.WEB_URL}7f3c", "TestAgent", null, "text/csv", 12L,
        )
        assertEquals(1, shadowOf(dm).requestCount)
        assertEquals("This file can't be downloaded", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pageThemeColorReachesTheStatusBar() {
        shadowOf(webView).webViewClient.onPageFinished(webView, BuildConfig.WEB_URL)
        // The callback receives the JSON-quoted form that evaluateJavascript returns, which
        // onPageFinished unquotes to #123456.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"#123456\"")
        @Suppress("DEPRECATION")
        assertEquals(Color.parseColor("#123456"), main.window.statusBarColor)

        shadowOf(webView).webViewClient.onPageFinished(webView, BuildConfig.WEB_URL)
        // An unparsable colour and a missing theme-color both leave the bar at #123456.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"not-a-colour\"")
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        @Suppress("DEPRECATION")
        assertEquals(Color.parseColor("#123456"), main.window.statusBarColor)
    }
}
