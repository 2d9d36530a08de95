/*
 * Session state shared by operations: the operation running now, the null operation used when none
 * is running, and the last refund parameters.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.RefundParameters

internal interface TerminalSessionRepository {
    var previousRefundParams: RefundParameters?
    var operationInProgress: Operation
    fun nullOperation(): Operation
    fun reset()
}
