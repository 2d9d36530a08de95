package com.fenvefen.timely.webview

import androidx.lifecycle.ViewModel
import environment.EnvironmentInteractor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import platform.IntentCreator
import platform.NetworkDetector
import settings.SettingsStore

/**
 * Dependencies are public so the WebView clients can reach them through fragment.webViewViewModel.
 */
class WebViewViewModel(
    val environmentInteractor: EnvironmentInteractor,
    val settings: SettingsStore,
    val androidAppInfoCreator: WebViewDependencies,
    val networkDetector: NetworkDetector,
    val intentCreator: IntentCreator
) : ViewModel() {
    // Channel for one-time events
    val eventChannel = Channel<Any>(Channel.BUFFERED)

    // Exposes the events as a flow
    val events = eventChannel.receiveAsFlow()
}
