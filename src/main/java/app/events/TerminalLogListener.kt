/*
 * Receives the SDK's connection and payment status changes and only logs them. Because `connect`
 * passes this listener to `initTerminal`, no status change reaches callers.
 */
package app.events

import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import logging.DebugLogger

class TerminalLogListener : TerminalListener {
    override fun onConnectionStatusChange(status: ConnectionStatus) {
        DebugLogger.info()
    }

    override fun onPaymentStatusChange(status: PaymentStatus) {
        DebugLogger.info()
    }
}
