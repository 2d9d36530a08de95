package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable

/**
 * This is a lightweight wrapper class to expose the minimum functionality needed
 * to cancel this operation, on a read-only copy of a [CancelableOperation]
 *
 */
internal class CancelableWrapper(
    private val operation: CancelableOperation<*>
) : Cancelable {
    override fun cancel(callback: Callback) {
        operation.startCancel(callback)
    }

    /**
     * Read from the operation on each call, not captured when wrapped.
     */
    override fun isCompleted(): Boolean {
        return operation.isCompleted
    }
}
