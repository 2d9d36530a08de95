/*
 * After a successful disconnect, this clears the Terminal singleton's cached credentials. A failed
 * disconnect is only logged and leaves those credentials in place.
 */
package app.events

import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.models.TerminalException
import logging.DebugLogger

class ClearCredentialsCallback : Callback {
    override fun onFailure(e: TerminalException) {
        DebugLogger.error()
    }

    override fun onSuccess() {
        DebugLogger.info()
        val terminal = Terminal.getInstance()
        terminal.clearCachedCredentials()
    }
}
