package com.stripe.loggingmodels

/** What an operation was asked to do, as it is logged. */
open class ApplicationTrace(private val name: String) {
    override fun toString() = name
}

/** How an operation ended, as it is logged. */
open class ApplicationTraceResult(private val outcome: String) {
    override fun toString() = outcome
}
