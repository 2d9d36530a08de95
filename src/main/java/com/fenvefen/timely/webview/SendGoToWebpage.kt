/*
 * Wraps the URL in a GoToWebpage event and suspends until the channel accepts it.
 */
package com.fenvefen.timely.webview

import kotlinx.coroutines.channels.SendChannel

internal suspend fun sendGoToWebpage(eventChannel: SendChannel<WebViewBaseMarker>, url: String) {
    eventChannel.send(GoToWebpage(url))
}
