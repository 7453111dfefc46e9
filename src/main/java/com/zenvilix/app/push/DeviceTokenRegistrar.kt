package com.zenvilix.app.push

import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import com.zenvilix.app.AppConfig
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Keeps the current push device token and registers it with the web app's push endpoint
 * ([AppConfig.pushRegisterUrl]). Called from the JavaScript bridge, off the main thread.
 */
class DeviceTokenRegistrar(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("push", Context.MODE_PRIVATE)

    /** Keeps [token] as the current device token and sends it to the endpoint. */
    fun register(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
        val url = AppConfig.pushRegisterUrl
        val body = "token=${URLEncoder.encode(token, "UTF-8")}&platform=android"
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                // The WebView's cookies tell the server which signed-in user owns the device.
                CookieManager.getInstance().getCookie(url)?.let { conn.setRequestProperty("Cookie", it) }
                conn.outputStream.use { it.write(body.toByteArray()) }
                if (conn.responseCode !in 200..299) Log.w(TAG, "Push registration got ${conn.responseCode}")
            } finally {
                conn.disconnect()
            }
        } catch (e: IOException) {
            Log.w(TAG, "Push registration failed", e)
        }
    }

    /** Registers the current device token again; does nothing when none is kept. */
    fun refreshAndRegister() {
        prefs.getString(KEY_TOKEN, null)?.let { register(it) }
    }

    private companion object {
        const val TAG = "DeviceTokenRegistrar"
        const val KEY_TOKEN = "device_token"
    }
}
