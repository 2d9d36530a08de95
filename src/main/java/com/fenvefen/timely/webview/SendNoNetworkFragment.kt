/*
 * Sends a GoToFragment event naming NoNetworkFragment, suspending until the channel takes it.
 */
package com.fenvefen.timely.webview

import com.fenvefen.timely.error.NoNetworkFragment
import kotlinx.coroutines.channels.SendChannel

internal suspend fun sendNoNetworkFragment(eventChannel: SendChannel<WebViewBaseMarker>) {
    eventChannel.send(GoToFragment(NoNetworkFragment::class))
}
