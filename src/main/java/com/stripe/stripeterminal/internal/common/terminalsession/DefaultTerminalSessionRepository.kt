/*
 * Holds per-session state: the last refund parameters and the operation in progress, which points
 * at one shared NullOperation when idle. reset returns both fields to that idle state.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.RefundParameters

internal class DefaultTerminalSessionRepository(
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
) : TerminalSessionRepository {
    /**
     * This must stay above operationInProgress, because that initializer calls nullOperation,
     * which would return a still-null field if the order were swapped.
     */
    private val nullOp = NullOperation(logger, this)
    override var previousRefundParams: RefundParameters? = null
    override var operationInProgress: Operation = nullOperation()

    override fun nullOperation() = nullOp

    override fun reset() {
        previousRefundParams = null
        operationInProgress = nullOperation()
    }
}
