/*
 * Connection changes always reach the listener. Payment status goes through updatePaymentStatus,
 * which drops repeats, so a second onReaderConnected sends only CONNECTED. A disconnect both
 * clears the reader and sets NOT_READY.
 */
package com.stripe.stripeterminal.internal.common

import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader

/** Holds the connected reader and the payment status, and tells the app's listener of changes. */
internal class TerminalStatusManager(private val listener: TerminalListener) {
    var connectedReader: Reader? = null
        private set
    /**
     * Starts as NOT_READY, so an early updatePaymentStatus(NOT_READY) notifies nobody.
     */
    private var paymentStatus = PaymentStatus.NOT_READY

    fun onReaderConnected(reader: Reader) {
        connectedReader = reader
        // Reported before the payment status, so the listener sees CONNECTED before READY.
        listener.onConnectionStatusChange(ConnectionStatus.CONNECTED)
        updatePaymentStatus(PaymentStatus.READY)
    }

    fun onReaderDisconnected() {
        connectedReader = null
        listener.onConnectionStatusChange(ConnectionStatus.NOT_CONNECTED)
        updatePaymentStatus(PaymentStatus.NOT_READY)
    }

    fun updatePaymentStatus(status: PaymentStatus) {
        // Repeats are dropped: READY followed by READY notifies the listener once.
        if (status != paymentStatus) {
            paymentStatus = status
            listener.onPaymentStatusChange(status)
        }
    }
}
