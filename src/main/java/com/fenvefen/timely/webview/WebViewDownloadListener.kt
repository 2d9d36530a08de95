/*
 * Starts a WebView download through the fragment's download enqueuer. Below Android Q it first
 * asks for storage write permission when that permission is not held, and it hands the download
 * details to a permission result handler.
 */
package com.fenvefen.timely.webview

import android.Manifest.permission
import android.os.Build
import android.webkit.DownloadListener

class WebViewDownloadListener(private val fragment: WebViewFragment) : DownloadListener {
    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long
    ) {
        val permissionChecker = fragment.permissionChecker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || permissionChecker.hasPermission(permission.WRITE_EXTERNAL_STORAGE)) {
            // The !! assertions throw if WebView passes a null url, disposition or mime type.
            fragment.downloadEnqueuer.downloadFile(url!!, contentDisposition!!, mimetype!!)
        } else {
            fragment.activityLauncher.requestPermission(permission.WRITE_EXTERNAL_STORAGE,
                PermissionResultHandler(fragment, url, contentDisposition, mimetype))
        }
    }
}
