/*
 * Drives MainActivity's state panel through a faked ConnectivityManager and hand-made WebView
 * error callbacks. One test walks the whole sequence: online with no panel, offline panel with
 * Retry blocked, automatic recovery with one reload, a subframe error ignored, a main-frame error
 * panel, and Retry clearing it with a second reload. The order matters, because the reload counts
 * build up over the sequence.
 */
package com.zenvilix.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.zenvilix.app.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class OfflinePanelTest {

    private val cm = RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Robolectric supplies a default active network, and every state change below is applied to
     * it.
     */
    private val network = cm.activeNetwork!!

    /**
     * INTERNET is always set, and VALIDATED is added only for the online state, so the monitor
     * sees a network either way but only a validated one when online.
     */
    private fun setOnline(online: Boolean) {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        // Calling the registered callbacks directly stands in for the system's own notifications;
        // with no callbacks registered nothing changes.
        shadowOf(cm).networkCallbacks.forEach { if (online) it.onAvailable(network) else it.onLost(network) }
        // Idling flushes any work the callbacks posted to the main thread before the asserts run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A fixed request whose only variable part is isForMainFrame, which is all onReceivedError
     * checks.
     */
    private fun mainFrameRequest(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(BuildConfig.WEB_URL)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun panelShowsOfflineAndErrorStatesAndRetries() {
        setOnline(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = ActivityMainBinding.bind(main.findViewById(R.id.mainRoot)!!)
        val webView = binding.webView
        val panel = binding.offlinePanel.root
        val title = binding.offlinePanel.stateTitle
        assertEquals(View.GONE, panel.visibility)

        setOnline(false)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(main.getString(R.string.offline_title), title.text)
        // Retry while offline leaves the panel up and does not reload.
        binding.offlinePanel.stateRetry.performClick()
        assertEquals(View.VISIBLE, panel.visibility)

        // Back online with the offline panel shown, onNetworkChanged hides it and reloads once.
        setOnline(true)
        assertEquals(View.GONE, panel.visibility)
        assertEquals(1, shadowOf(webView).reloadInvocations)

        val client = shadowOf(webView).webViewClient
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // A subframe error must not show the panel.
        client.onReceivedError(webView, mainFrameRequest(false), error)
        assertEquals(View.GONE, panel.visibility)
        client.onReceivedError(webView, mainFrameRequest(true), error)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(main.getString(R.string.error_title), title.text)

        // Now online, Retry clears the error panel and the reload count goes from 1 to 2.
        binding.offlinePanel.stateRetry.performClick()
        assertEquals(View.GONE, panel.visibility)
        assertEquals(2, shadowOf(webView).reloadInvocations)
    }
}
