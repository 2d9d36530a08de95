/*
 * A WebViewBaseMarker event carrying a URL, which sendGoToWebpage wraps and sends.
 */
package com.fenvefen.timely.webview

data class GoToWebpage(val url: String) : WebViewBaseMarker()
