/*
 * Watches networks that offer internet capability and reports online or offline as a Boolean
 * through onChanged. start() registers the callback and then reports the current state at once,
 * and stop() unregisters it. A newly available network reports true. A lost network triggers a
 * re-check through isOnline, which also requires the active network to be validated. A capability
 * change reports only whether internet capability is present, so successive reports may repeat the
 * same value.
 */
package com.zenvilix.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Tracks connectivity and reports online/offline changes through [onChanged].
 */
class NetworkMonitor(context: Context, private val onChanged: (Boolean) -> Unit) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = onChanged(true)
        // Losing one network need not mean going offline, because another network may still be
        // active, so the state is recomputed here rather than reported as false.
        override fun onLost(network: Network) = onChanged(isOnline())
        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            onChanged(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
        }
    }

    fun start() {
        val req = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(req, callback)
        onChanged(isOnline())
    }

    fun stop() {
        runCatching { connectivityManager.unregisterNetworkCallback(callback) }
    }

    fun isOnline(): Boolean {
        val network = connectivityManager.activeNetwork ?: return false
        val caps = connectivityManager.getNetworkCapabilities(network) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
