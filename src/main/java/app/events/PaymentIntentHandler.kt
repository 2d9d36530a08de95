package app.events

import com.fenvefen.timely.webview.PaymentError
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import java.io.Serializable
import logging.DebugLogger

/**
 * Handles one step of the payment flow. [mode] selects the step:
 * 0 after collecting the payment method, 1 after confirming the intent,
 * any other value after retrieving the intent.
 * [payload] is the payment intent in modes 0 and 1 and the intent ID otherwise.
 */
class PaymentIntentHandler (
    val manager: StripeTerminalManager,
    private val onIdReceived: (String) -> Unit,
    private val onResult: (String, PaymentError) -> Unit,
    private val payload: Serializable,
    private val mode: Int,
) : PaymentIntentCallback {
    /**
     * On failure, modes 0 and 1 report the intent's ID, or an empty string if it is null. Other
     * modes report payload itself as the ID string.
     */
    override fun onFailure(e: TerminalException) {
        DebugLogger.error()

        when (mode) {
            // payload must be a PaymentIntent here, or the cast throws.
            0, 1 -> onResult(
                (payload as PaymentIntent).id.orEmpty(),
                manager.toTerminalError(e)
            )
            else -> onResult(
                payload as String,
                manager.toTerminalError(e)
            )
        }
    }

    /**
     * Each success starts the next step: retrieve (other modes), then collect (0), then confirm
     * (1), then onIdReceived.
     */
    override fun onSuccess(paymentIntent: PaymentIntent) {
        DebugLogger.info()

        when (mode) {
            0 -> Terminal.getInstance().confirmPaymentIntent(
                paymentIntent,
                PaymentIntentHandler(manager, onIdReceived, onResult, paymentIntent, 1)
            )
            // A null ID is passed on as an empty string.
            1 -> onIdReceived(paymentIntent.id.orEmpty())
            else -> Terminal.getInstance().collectPaymentMethod(
                paymentIntent,
                PaymentIntentHandler(manager, onIdReceived, onResult, paymentIntent, 0)
            )
        }
    }
}
