// Stand-in for the Stripe Terminal SDK's callback interfaces (the SDK is not served here).
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

interface ErrorCallback {
    fun onFailure(e: TerminalException)
}

interface Callback : ErrorCallback {
    fun onSuccess()
}

interface PaymentIntentCallback : ErrorCallback {
    fun onSuccess(paymentIntent: PaymentIntent)
}

interface ReaderCallback : ErrorCallback {
    fun onSuccess(reader: Reader)
}

interface Cancelable {
    fun cancel(callback: Callback)
    fun isCompleted(): Boolean
}

/**
 * Only success can be reported here, unlike the Stripe SDK's callback, whose onFailure reports a
 * failed token fetch.
 */
interface ConnectionTokenCallback {
    fun onSuccess(token: String)
}

interface ConnectionTokenProvider {
    fun fetchConnectionToken(callback: ConnectionTokenCallback)
}

interface DiscoveryListener {
    fun onUpdateDiscoveredReaders(readers: List<Reader>)
}

interface TerminalListener {
    fun onConnectionStatusChange(status: ConnectionStatus)
    fun onPaymentStatusChange(status: PaymentStatus)
}
