/*
 * Back press returns to the previous WebView page when there is history; otherwise it finishes the
 * hosting activity.
 */
package com.fenvefen.timely.webview

import androidx.activity.OnBackPressedCallback

class WebViewBackPressedCallback(private val fragment: WebViewFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (fragment.webView.canGoBack()) {
            true -> fragment.webView.goBack()
            else -> fragment.requireActivity().finish()
        }
    }
}
