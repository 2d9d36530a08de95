/*
 * Two ways to expose a CancelableOperation as a public Cancelable, each wrapping it in a new
 * CancelableWrapper.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.callable.Cancelable

@Suppress("FunctionNaming")
internal fun Cancelable(cancelableOperation: CancelableOperation<*>): Cancelable = CancelableWrapper(
    cancelableOperation
)

internal val CancelableOperation<*>.cancelable: Cancelable
    get() = CancelableWrapper(this)
