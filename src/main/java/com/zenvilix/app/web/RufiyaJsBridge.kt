package com.zenvilix.app.web

import android.webkit.JavascriptInterface
import com.zenvilix.app.push.DeviceTokenRegistrar

/**
 * JavaScript interface exposed to pages loaded in the WebView.
 *
 * The website can call it to pass a push device token for registration.
 *
 * All @JavascriptInterface methods run on a background thread — do not touch the UI here.
 */
class RufiyaJsBridge(private val registrar: DeviceTokenRegistrar) {

    /** Registers [token] unless it is null or blank. */
    @JavascriptInterface
    fun setPushToken(token: String?) {
        // A null or blank token from the page is dropped, so the registrar never receives an empty
        // token.
        if (!token.isNullOrBlank()) registrar.register(token)
    }

    /** Web JS can call this to re-emit the current device token. */
    @JavascriptInterface
    fun requestPushRegistration() {
        // Takes no input from the page; the registrar supplies the token itself.
        registrar.refreshAndRegister()
    }

    /** Lets the page feature-detect the native shell before using push features. */
    @JavascriptInterface
    fun getPlatform(): String = "android"
}
