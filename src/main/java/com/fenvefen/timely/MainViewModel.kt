/*
 * Picks the first screen from the network state and reports screen rotations to analytics. At
 * construction it queues the web view fragment class when online, or the no-network fragment class
 * otherwise, on a channel that the UI reads through events. onOrientationChanged keeps the last
 * orientation it saw, ignores its first call, and tracks a rotation event only when a later value
 * differs and is portrait or landscape, optionally adding the stored currentUrl preference.
 */
package com.fenvefen.timely

import app.analytics.events.PendoEventTracker
import app.analytics.events.RotationAnalyticsEvent
import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvefen.timely.error.NoNetworkFragment
import com.fenvefen.timely.webview.WebViewFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import platform.NetworkDetector
import platform.StartupNavigator
import settings.PreferencesHolder
import settings.SettingsStore

class MainViewModel(
    networkDetector: NetworkDetector,
    startupNavigator: StartupNavigator,
    private val analyticsTracker: PendoEventTracker,
    private val settings: SettingsStore
) : ViewModel() {
    /**
     * Buffered, so the startup event waits here until a collector subscribes; receiveAsFlow gives
     * each element to one collector only.
     */
    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    /**
     * Null until the first onOrientationChanged call, then the raw Configuration orientation
     * value.
     */
    private var lastOrientation: Int? = null

    // Exposes the events as a flow
    val events = eventChannel.receiveAsFlow()

    init {
        // Checked once, at construction; later network changes do not change this choice.
        val startingFragment =
            if (networkDetector.isOnline()) {
                WebViewFragment::class
            } else {
                NoNetworkFragment::class
            }

        // send suspends, so it runs in viewModelScope and is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            eventChannel.send(startingFragment)
        }
    }

    /**
     * Tracks orientation changes and sends an analytics event whenever the orientation changes.
     *
     * @param orientation the current orientation
     * @param includeUrl true if this event should include the current URL, false otherwise
     */
    fun onOrientationChanged(orientation: Int, includeUrl: Boolean) {
        // Local copy lets the null check smart-cast, which the mutable property would not allow.
        val localLastOrientation = lastOrientation

        // The first call only sets the baseline; e.g. calls with portrait, portrait, landscape
        // track one event, "landscape".
        if (localLastOrientation == null) {
            lastOrientation = orientation
            return
        }

        if (orientation != localLastOrientation) {
            lastOrientation = orientation

            // Other values, such as ORIENTATION_UNDEFINED, still update lastOrientation above but
            // track nothing.
            val orientationStr = when (orientation) {
                PORTRAIT -> PORTRAIT_PENDO
                LANDSCAPE -> LANDSCAPE_PENDO
                else -> null
            }

            orientationStr?.let { rotation ->
                val currentUrl = if (includeUrl) {
                    // The cast throws ClassCastException unless settings is a PreferencesHolder.
                    val preferences = (settings as PreferencesHolder).sharedPreferences
                    // currentUrl is written by UrlInterceptingWebViewClient on each page
                    // navigation; if it was never written, the event gets null.
                    if (preferences.contains("currentUrl")) {
                        preferences.getString("currentUrl", "")
                    } else {
                        null
                    }
                } else {
                    null
                }

                analyticsTracker.trackEvent(RotationAnalyticsEvent(rotation, currentUrl))
            }
        }
    }

    /**
     * Maps the Configuration orientation constants to the strings sent in rotation events.
     */
    internal companion object {
        private const val PORTRAIT = Configuration.ORIENTATION_PORTRAIT
        private const val LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE

        private const val PORTRAIT_PENDO = "portrait"
        private const val LANDSCAPE_PENDO = "landscape"
    }
}
