package app.events

import analytics.AnalyticsEvent

/**
 * A reader was paired.
 */
object ActivationEvent : AnalyticsEvent("taptopay.activation")
