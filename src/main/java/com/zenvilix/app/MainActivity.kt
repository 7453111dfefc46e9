package com.zenvilix.app

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvilix.app.databinding.ActivityMainBinding
import com.zenvilix.app.push.DeviceTokenRegistrar
import com.zenvilix.app.util.SystemBarThemer
import com.zenvilix.app.web.RufiyaJsBridge

/**
 * Hosts the web app at [BuildConfig.WEB_URL] in a WebView.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBarThemer.applyBrandBars(this)

        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(RufiyaJsBridge(DeviceTokenRegistrar(this)), BRIDGE_NAME)

        if (savedInstanceState == null) webView.loadUrl(BuildConfig.WEB_URL)
        else webView.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    companion object {
        /** The name under which pages reach [RufiyaJsBridge]. */
        const val BRIDGE_NAME = "RufiyaBridge"
    }
}
