/*
 * A completion callback that only logs success or failure, for SDK calls whose outcome needs no
 * further handling.
 */
package app.events

import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException
import logging.DebugLogger

class LoggingCallback : Callback {
    override fun onFailure(e: TerminalException) {
        DebugLogger.error()
    }

    override fun onSuccess() {
        DebugLogger.info()
    }
}
