/*
 * Log entries for public SDK calls: a request is named after the call, and a response's text is
 * its outcome.
 */
package com.stripe.stripeterminal.internal.common.log

import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.models.TerminalException

/** A public SDK call, named as the app called it. */
internal class SdkRequest(name: String) : ApplicationTrace(name)

/**
 * Responses are built only through these factories; a failure's text joins the error code and the
 * message, as in "failure CODE: message".
 */
internal class SdkResponse private constructor(outcome: String) : ApplicationTraceResult(outcome) {
    companion object {
        fun success() = SdkResponse("success")
        fun canceled() = SdkResponse("canceled")
        fun failure(e: TerminalException) = SdkResponse("failure ${e.errorCode}: ${e.errorMessage}")
    }
}
