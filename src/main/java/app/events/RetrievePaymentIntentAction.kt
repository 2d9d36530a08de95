/*
 * A function object that, when invoked, retrieves a payment intent by the stored ID and starts
 * PaymentIntentHandler's retrieve, collect, confirm chain in mode 2.
 */
package app.events

import com.fenvefen.timely.webview.PaymentError
import com.stripe.stripeterminal.Terminal

class RetrievePaymentIntentAction(
    private val manager: StripeTerminalManager,
    private val paymentIntentId: String,
    private val onResult: (String) -> Unit,
    private val onError: (String, PaymentError) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        val terminal = Terminal.getInstance()
        // `onResult` receives the confirmed intent's ID, and `onError` receives an ID plus a
        // PaymentError from whichever step fails.
        terminal.retrievePaymentIntent(
            paymentIntentId,
            PaymentIntentHandler(manager, onResult, onError, paymentIntentId, 2)
        )
    }
}
