/*
 * Starts a card payment for the web view fragment: it tracks a transaction-initiated event, then
 * connects the fragment's Stripe terminal host with the given token secret and location. Only
 * after the connection succeeds does a RetrievePaymentIntentAction fetch the given payment intent,
 * sending its result and error to the fragment's payment success and failure handlers. A failed
 * connection goes to the fragment's pair-reader failure handler instead.
 */
package com.fenvefen.timely.webview

import app.events.RetrievePaymentIntentAction
import app.events.StripeTerminalManager
import app.events.TransactionInitiatedEvent

/**
 * Action that:
 * - Logs a "transaction initiated" event
 * - Connects to the terminal and then retrieves the payment intent
 */
class CollectPaymentAction(
    private val fragment: WebViewFragment,
    private val connectionTokenSecret: String,
    private val paymentIntentId: String,
    private val stripeLocationId: String
) : () -> Unit {
    override fun invoke() {
        fragment.analyticsTracker.trackEvent(TransactionInitiatedEvent.TRANSACTION_INITIATED)

        val stripeTerminalHost = fragment.stripeTerminalHost
        // Bound references tie each callback to this fragment instance.
        val paymentSuccessCallback = fragment::onStripePaymentSuccess
        val paymentFailureCallback = fragment::onStripePaymentFailure
        val pairReaderFailureCallback = fragment::onPairReaderFailure
        // Throws ClassCastException unless the host is a StripeTerminalManager.
        val stripeTerminalManager = stripeTerminalHost as StripeTerminalManager

        stripeTerminalManager
            .connect(
                connectionTokenSecret = connectionTokenSecret,
                stripeLocationId = stripeLocationId,
                onSuccessCallback = RetrievePaymentIntentAction(
                    manager = stripeTerminalManager,
                    paymentIntentId = paymentIntentId,
                    onResult = paymentSuccessCallback,
                    onError = paymentFailureCallback
                ),
                onFailureCallback = pairReaderFailureCallback
            )
    }
}
