package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.TerminalException

/**
 * One unit of SDK work. It is started once ([run]) and completes once, on success or failure;
 * completing hands the session back to the null operation if this one was in progress.
 */
internal abstract class Operation {
    abstract val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>
    abstract val repository: TerminalSessionRepository
    var started = false
        private set
    var completed = false
        private set

    open fun run() {
        started = true
    }

    open fun onSuccess() = complete()

    open fun onFailure(e: TerminalException) = complete()

    private fun complete() {
        completed = true
        if (repository.operationInProgress === this) {
            repository.operationInProgress = repository.nullOperation()
        }
    }
}

/** Stands in the session while no operation is in progress; it does nothing. */
internal class NullOperation(
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    repository: TerminalSessionRepository
) : InternalOperation(logger, repository)
