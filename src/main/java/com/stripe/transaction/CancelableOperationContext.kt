package com.stripe.transaction

/** Told whenever the operation it belongs to becomes cancelable or stops being so. */
fun interface CancelableOperationContext {
    fun setCurrentlyCancelable(isCancelable: Boolean)
}
