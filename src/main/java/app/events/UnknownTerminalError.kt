/*
 * An analytics event for an unexplained Tap to Pay error, carrying its description as the single
 * property.
 */
package app.events

import analytics.AnalyticsEvent

data class UnknownTerminalError(
    val errorDescription: String,
) : AnalyticsEvent(
    "taptopay.error.unknown",
    mapOf("unknownErrorDescription" to errorDescription)
) {
    override fun toString() = "Error(errorDescription=$errorDescription)"
}
