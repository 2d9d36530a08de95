package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse

/**
 * An [ExternalOperation] is a type of [Operation] which is bound to
 * a particular SDK-exposed operation with a public callback. [ExternalOperation]
 * is guaranteed to always have one entry point ([execute]) and to always respond
 * to a public callback in some way, whether in success or failure.
 */
internal abstract class ExternalOperation<CallbackType : ErrorCallback>(
    val callback: CallbackType
) : Operation() {
    abstract fun execute()

    abstract val exceptionHandler: TerminalOperationExceptionHandler

    val isCompleted: Boolean
        get() = completed

    override fun onFailure(e: TerminalException) {
        super.onFailure(e)

        exceptionHandler.handleException(e)
        logger.endOperation(SdkResponse.failure(e), "sdk_operation")

        // The public callback runs last, after the failure has been handled and its end logged.
        callback.onFailure(e)
    }

    open fun onSuccess(response: SdkResponse) {
        super.onSuccess()

        logger.endOperation(response, "sdk_operation")
    }

    override fun run() {
        super.run()
        // Start is logged before execute, so a failure thrown below ends an already started entry.
        logger.startOperation(sdkRequest(), "sdk_operation")
        try {
            execute()
        } catch (e: TerminalException) {
            onFailure(e)
        }
    }

    abstract fun sdkRequest(): SdkRequest
}
