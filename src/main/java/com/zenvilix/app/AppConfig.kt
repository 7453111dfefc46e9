package com.zenvilix.app

/**
 * App-wide settings.
 */
object AppConfig {

    /** Hosts the app treats as its own; their pages stay in the WebView. */
    val internalHosts: List<String> = listOf(BuildConfig.ALLOWED_HOST)

    /**
     * The web app's push registration endpoint. The system property "zenvilix.push.url" points it
     * elsewhere, e.g. at the stand-in in stubs/.
     */
    var pushRegisterUrl: String =
        System.getProperty("zenvilix.push.url") ?: "${BuildConfig.WEB_URL}api/push/register"
}
