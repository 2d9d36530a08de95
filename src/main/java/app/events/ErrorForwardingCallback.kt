/*
 * A completion callback that logs both outcomes. Only on failure does it pass the SDK's error
 * message to the supplied handler; success notifies no caller.
 */
package app.events

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException
import logging.DebugLogger

class ErrorForwardingCallback(
    private val onErrorCallback: (String) -> Unit
) : Callback {
    override fun onFailure(e: TerminalException) {
        DebugLogger.error()
        onErrorCallback(e.errorMessage)
    }

    override fun onSuccess() {
        DebugLogger.info()
    }
}
