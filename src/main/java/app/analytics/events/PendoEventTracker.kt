package app.analytics.events

import analytics.AnalyticsEvent
import androidx.compose.ui.text.font.a_2
import sdk.pendo.io.Pendo

class PendoEventTracker {
    fun trackEvent(event: AnalyticsEvent) {
        event.properties?.let {
            a_2.k(arrayOf<Any>())
        } ?: run {
            a_2.k(arrayOf<Any>())
        }
        // Properties go to Pendo unchanged, and may be null when the event has none.
        Pendo.track(event.eventName, event.properties)
    }

    /**
     * Starts the Pendo session of the user who signed in on the page, by email; the password is
     * not handed on.
     */
    fun updateUser(email: String, password: String) {
        Pendo.startSession(email)
    }
}
