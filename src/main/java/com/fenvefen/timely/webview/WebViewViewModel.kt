package com.fenvefen.timely.webview

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import environment.EnvironmentInteractor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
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
    val eventChannel = Channel<WebViewBaseMarker>(Channel.BUFFERED)

    // Exposes the events as a flow
    val events = eventChannel.receiveAsFlow()

    /**
     * Loads the start page: the deep link's address when the intent has one, else the base
     * address. The page learns the app's AndroidAppInfo from the androidAppInfo query parameter.
     */
    fun init(intent: Intent) {
        val context = androidAppInfoCreator.contextWrapper.context
        val appInfo = AndroidAppInfo(
            androidAppInfoCreator.buildConfigWrapper.sdkInt >= Build.VERSION_CODES.P &&
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
        )
        val address = intent.data ?: Uri.parse(environmentInteractor.baseUrl)
        val url = address.buildUpon()
            .appendQueryParameter("androidAppInfo", Json.encodeToString(AndroidAppInfoSerializer.instance, appInfo))
            .build()
            .toString()

        viewModelScope.launch {
            sendGoToWebpage(eventChannel, url)
        }
    }
}
