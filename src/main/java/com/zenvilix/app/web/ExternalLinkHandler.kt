package com.zenvilix.app.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.zenvilix.app.AppConfig

/**
 * Decides whether a navigation should stay inside the app (WebView) or be handed off
 * to an external app (Browser, Facebook, LinkedIn, YouTube, WhatsApp, Email, maps, ...).
 *
 * App-scheme/intent URIs and listed external hosts are handed off to their app.
 */
object ExternalLinkHandler {

    private const val TAG = "ExternalLinks"

    /**
     * Each pattern matches the domain or any subdomain, e.g. "m.facebook.com". It does not match
     * "notfacebook.com", because the name must start there or follow a dot.
     */
    private val externalHostPatterns: List<Regex> = listOf(
        Regex("(^|\\.)facebook\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)fb\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)twitter\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)x\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)instagram\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)linkedin\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)whatsapp\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)wa\\.me$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)maps\\.google\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)youtube\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)youtu\\.be$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)vimeo\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)player\\.vimeo\\.com$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)t\\.me$", RegexOption.IGNORE_CASE),
        Regex("(^|\\.)telegram\\.me$", RegexOption.IGNORE_CASE),
    )

    /**
     * Attempts to handle [url] externally; returns true if it was opened outside the WebView,
     * false if the WebView should navigate it as a normal page.
     */
    fun handle(context: Context, url: String): Boolean {
        // A URL that cannot be parsed is left to the WebView.
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
        // A missing scheme becomes "", which the last line keeps in the WebView.
        val scheme = uri.scheme?.lowercase() ?: ""

        when (scheme) {
            "mailto" -> {
                val mailto = MailTo.parse(url)
                val intent = Intent(Intent.ACTION_SENDTO, uri).apply {
                    // EXTRA_EMAIL expects an array, and the whole "to" value is passed as its
                    // single element. Missing fields are sent as empty strings.
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(mailto.to ?: ""))
                    putExtra(Intent.EXTRA_SUBJECT, mailto.subject ?: "")
                    putExtra(Intent.EXTRA_TEXT, mailto.body ?: "")
                }
                return openExternal(context, intent)
            }
            "intent" -> {
                // An intent: URI names its own target. It is parsed, and kept to browsable
                // activities, as a browser does.
                val intent =
                    runCatching { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) }.getOrNull()
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    return openExternal(context, intent)
                }
            }
        }

        if (scheme == "http" || scheme == "https") {
            if (shouldOpenExternally(uri)) return openExternal(context, uri)
            return false // render inside the WebView
        }

        // Any other custom/intent/app scheme should go to its app.
        if (scheme == "zenvilix" || scheme == "rufiya") return false // handled internally
        // Any other non-empty scheme, e.g. tel: or market:, is offered to other apps as
        // ACTION_VIEW.
        return if (scheme.isNotEmpty()) openExternal(context, uri) else false
    }

    private fun shouldOpenExternally(uri: Uri): Boolean {
        // An http(s) URL without a host is sent out rather than loaded.
        val host = uri.host ?: return true
        val lowerHost = host.lowercase()

        // Hosts listed in the configured internal hosts stay inside the app.
        if (AppConfig.internalHosts.any { it.equals(lowerHost, ignoreCase = true) }) return false

        // Google Maps links on *.google.com are recognised by their path.
        if (lowerHost.endsWith("google.com") && (uri.path?.contains("/maps") == true)) {
            // The host check matches any host ending in "google.com", and "/maps" may appear
            // anywhere in the path.
            return true
        }

        // Reached only for hosts not in internalHosts, so listing a host there overrides these
        // patterns.
        return externalHostPatterns.any { it.containsMatchIn(lowerHost) }
    }

    /** True if [url] is one of the configured internal hosts and should stay in the WebView. */
    fun isInternal(url: String): Boolean {
        // Only the host is compared; scheme, port and path are ignored. A URL without a host gives
        // false.
        val host = runCatching { Uri.parse(url).host }.getOrNull()?.lowercase() ?: return false
        return AppConfig.internalHosts.any { it.equals(host, ignoreCase = true) }
    }

    private fun openExternal(context: Context, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        return openExternal(context, intent)
    }

    private fun openExternal(context: Context, intent: Intent): Boolean {
        return try {
            // Starting an activity from a non-Activity context throws without NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // Only a missing handler is caught; any other exception from startActivity propagates.
            Log.w(TAG, "No app for ${intent.data}", e)
            Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show()
            // Consume the URL so the WebView doesn't try to load it itself.
            true
        }
    }
}
