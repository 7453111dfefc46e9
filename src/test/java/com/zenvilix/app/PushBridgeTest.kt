/*
 * Checks that the page bridge sends push tokens to the registration endpoint, using a local HTTP
 * server that records every accepted token in order.
 */
package com.zenvilix.app

import android.webkit.WebView
import com.zenvilix.app.web.RufiyaJsBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.PushEndpointStub

@RunWith(RobolectricTestRunner::class)
class PushBridgeTest {

    /**
     * Port 0 lets the system choose a free loopback port, which url() then reports.
     */
    private val stub = PushEndpointStub(0)

    @After
    fun stopStub() = stub.stop()

    @Test
    fun bridgeRegistersTokensWithTheEndpoint() {
        // The registrar reads this setting on each register call, so every request below goes to
        // the local server.
        AppConfig.pushRegisterUrl = stub.url()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = main.findViewById<WebView>(R.id.webView)
        val bridge = shadowOf(webView).getJavascriptInterface(MainActivity.BRIDGE_NAME) as RufiyaJsBridge

        bridge.requestPushRegistration()
        // With no token stored yet, a registration request sends nothing.
        assertEquals(emptyList<String>(), stub.tokens)

        bridge.setPushToken("device-token-1")
        bridge.setPushToken(" ")
        bridge.requestPushRegistration()
        // The first entry comes from setPushToken and the second from the re-registration; the
        // blank token is neither sent nor stored, so the stored token stays device-token-1.
        assertEquals(listOf("device-token-1", "device-token-1"), stub.tokens)
    }
}
