package com.fenvefen.timely.webview

import android.widget.Toast

class PermissionResultHandler(
    private val fragment: WebViewFragment,
    private val connectionTokenSecret: String?,
    private val paymentIntentId: String?,
    private val stripeLocationId: String?
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // All three ids must be non-null when permission is granted; a null one throws
        // NullPointerException here.
        if (granted) {
            fragment.downloadEnqueuer.enqueue(
                connectionTokenSecret = connectionTokenSecret!!,
                paymentIntentId = paymentIntentId!!,
                stripeLocationId = stripeLocationId!!
            )
        } else {
            // No toast is shown if the fragment is detached and has no context.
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
