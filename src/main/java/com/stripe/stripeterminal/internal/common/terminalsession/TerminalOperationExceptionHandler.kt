package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

/**
 * Runs for every failed public operation: whatever step failed, a connected reader is ready for
 * the next payment again.
 */
internal class TerminalOperationExceptionHandler(private val statusManager: TerminalStatusManager) {
    fun handleException(e: TerminalException) {
        if (statusManager.connectedReader != null) {
            statusManager.updatePaymentStatus(PaymentStatus.READY)
        }
    }
}
