/*
 * Turns a WebView download into a system DownloadManager job that saves into the public Downloads
 * directory and shows a notification while the download runs and after it finishes. URLs that are
 * not http(s) are refused with a toast before any request is built.
 */
package com.zenvilix.app.web

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.widget.Toast
import com.zenvilix.app.R

/**
 * Hands WebView file downloads to the system DownloadManager.
 */
object DownloadHelper {

    fun enqueue(
        context: Context,
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
    ) {
        // DownloadManager fetches only http(s) URLs; a blob: or data: URL exists only in the page.
        if (!URLUtil.isNetworkUrl(url)) {
            Toast.makeText(context, "This file can't be downloaded", Toast.LENGTH_SHORT).show()
            return
        }
        // The name is guessed from the URL, the Content-Disposition header and the MIME type, and
        // it is used as both the notification title and the saved file name.
        val filename = URLUtil.guessFileName(url, contentDisposition, mimeType)
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setMimeType(mimeType)
            // The WebView's cookies for this URL are copied onto the request because
            // DownloadManager opens its own connection, so a download behind a login still carries
            // the page's session.
            val cookies = CookieManager.getInstance().getCookie(url)
            if (!cookies.isNullOrBlank()) addRequestHeader("cookie", cookies)
            if (!userAgent.isNullOrBlank()) addRequestHeader("User-Agent", userAgent)
            setDescription(context.getString(R.string.downloading))
            setTitle(filename)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            setAllowedOverMetered(true)
            setAllowedOverRoaming(true)
        }
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        dm.enqueue(request)
        Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show()
    }
}
