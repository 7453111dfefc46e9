/*
 * Shows the web app in a WebView and wires its clients: link loads go to ExternalLinkHandler,
 * downloads to DownloadHelper, the page's theme-color meta to SystemBarThemer, and a JavaScript
 * bridge carries push tokens to DeviceTokenRegistrar. One overlay panel serves both the offline
 * state and the load-error state, and shownPanelTitle records which one is up so that regaining
 * the network clears only the offline one. The NetworkMonitor is built in onCreate but listens
 * only between onStart and onStop. Back presses walk the WebView history first, and otherwise need
 * a second press within EXIT_WINDOW_MS to finish.
 */
package com.zenvilix.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zenvilix.app.databinding.ActivityMainBinding
import com.zenvilix.app.push.DeviceTokenRegistrar
import com.zenvilix.app.util.NetworkMonitor
import com.zenvilix.app.util.SystemBarThemer
import com.zenvilix.app.web.DownloadHelper
import com.zenvilix.app.web.ExternalLinkHandler
import com.zenvilix.app.web.RufiyaJsBridge

/**
 * Hosts the web app at [BuildConfig.WEB_URL] in a WebView.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var networkMonitor: NetworkMonitor

    /** The title of the state panel shown, or 0 while it is hidden. */
    private var shownPanelTitle = 0

    /** True for two seconds after a back press has shown exit_confirm. */
    private var exitArmed = false

    /**
     * JavaScript must be on for the bridge and for the theme-color query run after each page load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Brand colours cover the bars until a loaded page reports its own theme-color in
        // onPageFinished.
        SystemBarThemer.applyBrandBars(this)

        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        // The web app can use localStorage and sessionStorage only with DOM storage on.
        webView.settings.domStorageEnabled = true
        // Page scripts reach the bridge as the global named by BRIDGE_NAME, and PushBridgeTest
        // looks it up by that name.
        webView.addJavascriptInterface(RufiyaJsBridge(DeviceTokenRegistrar(this)), BRIDGE_NAME)
        webView.webViewClient = object : WebViewClient() {
            // The WebResourceRequest form (API 24+) hands on to this one.
            @Suppress("OVERRIDE_DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String) =
                ExternalLinkHandler.handle(this@MainActivity, url)

            // Runs after each finished load, so every page can recolour the bars.
            override fun onPageFinished(view: WebView, url: String?) {
                // The result is a JSON value: a quoted string, or null when the page has no theme-color.
                view.evaluateJavascript(THEME_COLOR_JS) { value ->
                    val hex = value?.takeIf { it.startsWith("\"") }?.trim('"')
                    // The same hex goes to both colour parameters; WebLinksDownloadsColorsTest
                    // shows that a null or unparsable value leaves the previous colour in place.
                    SystemBarThemer.applyWebPageColors(this@MainActivity, hex, hex)
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only main-frame failures show the panel, so a failed image or script does not
                // cover a page that otherwise loaded.
                if (request.isForMainFrame) showPanel(R.drawable.error_screen, R.string.error_title, R.string.error_message)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar stays visible below 100 and is removed once loading completes.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            DownloadHelper.enqueue(this, url, userAgent, contentDisposition, mimeType)
        }

        // The monitor reports from a ConnectivityManager thread.
        networkMonitor = NetworkMonitor(this) { online -> runOnUiThread { onNetworkChanged(online) } }
        binding.offlinePanel.stateRetry.setOnClickListener {
            // Retry does nothing while offline, so the panel stays up; when online it clears
            // either panel and reloads.
            if (networkMonitor.isOnline()) {
                hidePanel()
                webView.reload()
            }
        }

        // A fresh start loads the web app's URL; after recreation the history saved in
        // onSaveInstanceState is restored instead.
        if (savedInstanceState == null) webView.loadUrl(BuildConfig.WEB_URL)
        else webView.restoreState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The monitor listens only while the activity is visible; stopping it before super.onStop
        // keeps callbacks from reaching a stopped screen.
        networkMonitor.start()
    }

    override fun onStop() {
        networkMonitor.stop()
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            // WebView history comes first, so the exit prompt only appears on the first page.
            binding.webView.canGoBack() -> binding.webView.goBack()
            exitArmed -> finish()
            else -> {
                // This press arms exit: a second press within the window takes the finish branch,
                // and the posted reset disarms it after 2000 ms.
                exitArmed = true
                Toast.makeText(this, R.string.exit_confirm, Toast.LENGTH_SHORT).show()
                binding.root.postDelayed({ exitArmed = false }, EXIT_WINDOW_MS)
            }
        }
    }

    /**
     * Going offline always shows the offline panel, even over an error panel; coming back online
     * hides only the offline panel, so an error panel waits for Retry.
     */
    private fun onNetworkChanged(online: Boolean) {
        if (!online) {
            showPanel(R.drawable.no_internet, R.string.offline_title, R.string.offline_message)
        } else if (shownPanelTitle == R.string.offline_title) {
            hidePanel()
            binding.webView.reload()
        }
    }

    private fun showPanel(image: Int, title: Int, message: Int) {
        with(binding.offlinePanel) {
            stateImage.setImageResource(image)
            stateTitle.setText(title)
            stateMessage.setText(message)
            root.visibility = View.VISIBLE
        }
        // The title resource id also serves as the key that says which state is shown.
        shownPanelTitle = title
    }

    private fun hidePanel() {
        binding.offlinePanel.root.visibility = View.GONE
        // Zero means no panel, because Android resource ids are never 0.
        shownPanelTitle = 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView's history goes into the same bundle that onCreate passes to restoreState.
        binding.webView.saveState(outState)
    }

    companion object {
        /** The name under which pages reach [RufiyaJsBridge]. */
        const val BRIDGE_NAME = "RufiyaBridge"

        /** How long a second back press has to finish the activity. */
        const val EXIT_WINDOW_MS = 2000L

        /**
         * The || {} keeps the expression from throwing when no theme-color meta exists, so the
         * result is then undefined.
         */
        private const val THEME_COLOR_JS =
            "(document.querySelector('meta[name=\"theme-color\"]') || {}).content"
    }
}
