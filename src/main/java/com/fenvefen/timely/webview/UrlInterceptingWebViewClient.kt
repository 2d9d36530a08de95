package com.fenvefen.timely.webview

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import settings.PreferencesHolder

class UrlInterceptingWebViewClient(
    private val fragment: WebViewFragment
) : WebViewClient() {
    /**
     * Hands the request URL to the marker, then lets the WebView load it as usual.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        fragment.emptyMarker.isEmptyMarker(request.url)

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Stores the URL as the current page, then takes over the load when offline or for
     * tel: and mailto: links; anything else is left to the WebView.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        with(fragment.webViewModel) {
            // The URL is saved before the offline check, so even a blocked load becomes the
            // currentUrl reported with rotation events.
            val url = request.url

            (settings as PreferencesHolder).sharedPreferences
                .edit()
                .putString("currentUrl", url.toString())
                .apply()

            // This yields null for ordinary links, and the elvis below turns that into the
            // WebView's default decision.
            when {
                // When offline, the load is cancelled by returning true, and the no-network screen
                // is requested through the event channel.
                !networkDetector.isOnline() -> {
                    viewModelScope.launch {
                        sendNoNetworkFragment(eventChannel)
                    }

                    true
                }
                else -> {
                    // Only tel: and mailto: links go to the system dialer or mail app; any other
                    // scheme gives null.
                    val intent = when (url.scheme) {
                        "tel" -> Intent(Intent.ACTION_DIAL).apply { data = url }
                        "mailto" -> Intent(Intent.ACTION_SENDTO).apply { data = url }
                        else -> null
                    }

                    if (intent != null) {
                        viewModelScope.launch {
                            sendLaunchIntent(eventChannel, intent)
                        }

                        true
                    } else {
                        null
                    }
                }
            } ?: super.shouldOverrideUrlLoading(view, request)
        }
}
