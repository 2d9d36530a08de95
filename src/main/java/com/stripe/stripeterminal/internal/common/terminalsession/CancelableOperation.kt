package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.transaction.CancelableOperationContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An [CancelableOperation] is a type of [Operation] which is bound to
 * a particular SDK-exposed operation with a public callback. As a [CancelableOperation],
 * it can be canceled via this user facing callback.
 */
internal abstract class CancelableOperation<CallbackType : ErrorCallback>(
    callback: CallbackType
) : ExternalOperation<CallbackType>(callback) {
    /**
     * When true, a completed operation may still take a cancel request instead of failing it at
     * once.
     */
    open val allowCompleteCancellation = false
    var canceled = false
    private var cancellationCallback: Callback? = null
    /**
     * Starts true, so an operation is cancelable until setIsCurrentlyCancelable(false) is called.
     */
    private val currentlyCancelable = AtomicBoolean(true)
    open val cannotCurrentlyBeCanceledMessage = "Operation cannot currently be canceled"

    fun canCurrentlyBeCancelled(): Boolean {
        // For a local operation, we can cancel whenever the reader announces that the
        // operation can be canceled.
        // For a remote operation, we can always try to cancel.
        return currentlyCancelable.get() || adapterType == AdapterType.REMOTE
    }

    override fun execute() {
        // A cancel before start sets canceled, so the body never runs and only the canceled end is
        // logged.
        if (!canceled) {
            executeIfNotCanceled()
        } else {
            logger.endOperation(SdkResponse.canceled(), "sdk_operation")
        }
    }

    abstract fun executeIfNotCanceled()

    abstract val adapterType: AdapterType

    abstract val cancelableOperationContext: CancelableOperationContext?

    fun onCancelFailure(e: TerminalException) {
        // Cleared after use so each cancel request is answered at most once.
        cancellationCallback?.onFailure(e)
        cancellationCallback = null
    }

    fun onCancelSuccess() {
        // Reset before notifying, so the callback already sees no operation in progress.
        repository.operationInProgress = repository.nullOperation()
        cancellationCallback?.onSuccess()
        cancellationCallback = null
    }

    /**
     * Normal completion answers any pending cancel request with CANCEL_FAILED; with none pending,
     * nothing is called.
     */
    override fun onSuccess(response: SdkResponse) {
        super.onSuccess(response)
        onCancelFailure(
            TerminalException(
                TerminalErrorCode.CANCEL_FAILED,
                "Operation completed before it could be canceled"
            )
        )
    }

    /**
     * Modifies whether the operation is currently cancelable.
     *
     * @param isCancelable Whether this operation is currently cancelable.
     */
    fun setIsCurrentlyCancelable(isCancelable: Boolean) {
        currentlyCancelable.set(isCancelable)
        cancelableOperationContext?.setCurrentlyCancelable(isCancelable)
    }

    /**
     * Attempts to cancel this operation with the provided callback.
     *
     * @param callback The callback which will be notified upon success or failure to cancel.
     */
    open fun startCancel(callback: Callback) {
        // Stored first so later completion calls can answer it; if no branch below fires, the
        // request stays pending until onCancelSuccess, onCancelFailure or onSuccess.
        cancellationCallback = callback

        // Not started yet: mark canceled and succeed now; execute will then skip the work.
        if (!started) {
            canceled = true
            cancellationCallback?.onSuccess()
            cancellationCallback = null
        } else if (completed && !allowCompleteCancellation) {
            onCancelFailure(
                TerminalException(
                    TerminalErrorCode.CANCEL_FAILED,
                    "Operation completed before it could be canceled",
                    AlreadyCompletedException()
                )
            )
        } else if (!canCurrentlyBeCancelled()) {
            onCancelFailure(TerminalException(TerminalErrorCode.CANCEL_FAILED, cannotCurrentlyBeCanceledMessage))
        }
    }

    class AlreadyCompletedException :
        IllegalStateException("Operation completed before it could be canceled")
}
