/*
 * Handles the answer to a permission request made before a download. If granted, it passes the
 * URL, content disposition and MIME type to the fragment's download enqueuer; if denied, it shows
 * a short toast with the grant-permission text.
 */
package com.fenvefen.timely.webview

import android.widget.Toast

class PermissionResultHandler(
    private val fragment: WebViewFragment,
    private val url: String?,
    private val contentDisposition: String?,
    private val mimetype: String?
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // All three download details must be non-null when permission is granted; a null one throws
        // NullPointerException here.
        if (granted) {
            fragment.downloadEnqueuer.downloadFile(
                url = url!!,
                contentDisposition = contentDisposition!!,
                mimetype = mimetype!!
            )
        } else {
            // A detached fragment has no context, so the toast is skipped.
            fragment.context?.let {
                Toast
                    .makeText(
                        it,
                        it.resources.getString(hardware.R.string.grant_camera_permission),
                        Toast.LENGTH_SHORT
                    ).show()
            }
        }
    }
}
