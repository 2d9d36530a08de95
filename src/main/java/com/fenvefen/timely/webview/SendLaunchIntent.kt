/*
 * Wraps the intent in a LaunchIntent event and sends it, suspending while the channel cannot
 * accept it.
 */
package com.fenvefen.timely.webview

import android.content.Intent
import kotlinx.coroutines.channels.SendChannel

internal suspend fun sendLaunchIntent(
    eventChannel: SendChannel<WebViewBaseMarker>,
    intent: Intent
) {
    eventChannel.send(LaunchIntent(intent))
}
