/*
 * Reports a reader operation through one of two handlers: the reader's ID on success, or the SDK
 * error message on failure. A success whose reader lacks an ID goes to the error handler.
 */
package app.events

import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import logging.DebugLogger

class ReaderIdCallback(
    private val onErrorCallback: (error: String) -> Unit,
    private val onReaderId: (readerId: String) -> Unit
) : ReaderCallback {
    override fun onFailure(e: TerminalException) {
        DebugLogger.error()
        onErrorCallback(e.errorMessage)
    }

    override fun onSuccess(reader: Reader) {
        DebugLogger.info()
        val readerId = reader.id
        if (readerId != null) {
            onReaderId(readerId)
        } else {
            // A null reader ID becomes the fixed message "No Reader ID", so `onReaderId` never
            // receives null.
            onErrorCallback("No Reader ID")
        }
    }
}
