/*
 * A single analytics event without properties, named for a successful transaction.
 */
package app.events

import analytics.AnalyticsEvent

object TransactionSuccessfulEvent : AnalyticsEvent("taptopay.transaction.successful")
