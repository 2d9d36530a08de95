/*
 * Exposes three methods to WebView JavaScript through @JavascriptInterface, and each passes its
 * arguments unchanged to a callback given at construction. The bridge holds no state, so the
 * callbacks decide what every call does. WebView invokes these methods on a background thread
 * rather than the main thread, so the callbacks run there too.
 */
package com.fenvefen.timely.webview

import android.webkit.JavascriptInterface

class JsBridge(
    val initUserCallback: ((email: String, password: String) -> Unit),
    val pairStripeTerminalCallback: ((connectionTokenSecret: String, stripeLocationId: String) -> Unit),
    val collectAndCaptureStripePaymentCallback: ((connectionTokenSecret: String, paymentIntentId: String, stripeLocationId: String) -> Unit)
) {
    @JavascriptInterface
    fun initUser(email: String?, password: String?) {
        // Null arguments from JavaScript become empty strings, so this callback never receives
        // null.
        initUserCallback(email ?: "", password ?: "")
    }

    @JavascriptInterface
    fun pairStripeTerminal(connectionTokenSecret: String, stripeLocationId: String) {
        pairStripeTerminalCallback(connectionTokenSecret, stripeLocationId)
    }

    @JavascriptInterface
    fun collectAndCaptureStripePayment(
        connectionTokenSecret: String,
        paymentIntentId: String,
        stripeLocationId: String
    ) {
        collectAndCaptureStripePaymentCallback(
            connectionTokenSecret,
            paymentIntentId,
            stripeLocationId
        )
    }
}
