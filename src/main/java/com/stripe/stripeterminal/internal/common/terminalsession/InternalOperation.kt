package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult

/**
 * An [InternalOperation] is a type of [Operation] which is only invoked
 * internally and is never bound directly to a public callback.
 */
@Suppress("ExceptionRaisedInUnexpectedLocation")
internal open class InternalOperation(
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository
) : Operation() {
    /**
     * Does nothing by default; subclasses that can stop early override it.
     */
    open fun cancel() {}
}
