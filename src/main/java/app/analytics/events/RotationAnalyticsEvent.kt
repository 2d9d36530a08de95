/*
 * Builds a device-rotation analytics event whose property map always holds the orientation and
 * holds the page URL only when one is known.
 */
package app.analytics.events

import analytics.AnalyticsEvent

data class RotationAnalyticsEvent(
    val orientation: String,
    val currentWebPageUrl: String?
) : AnalyticsEvent(
    eventName = ROTATION,
    properties = buildMap {
        put("orientation", orientation)
        /**
         * A null URL leaves the key out of the map instead of storing a null value.
         */
        currentWebPageUrl?.let { put("currentWebPageUrl", currentWebPageUrl) }
    }
) {
    companion object {
        private const val ROTATION: String = "device.rotation"
    }
}
