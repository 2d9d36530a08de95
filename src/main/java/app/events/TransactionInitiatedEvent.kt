/*
 * Holds one shared analytics event without properties, named for an initiated transaction.
 */
package app.events

import analytics.AnalyticsEvent

object TransactionInitiatedEvent {
    val TRANSACTION_INITIATED = AnalyticsEvent("taptopay.transaction.initiated")
}
