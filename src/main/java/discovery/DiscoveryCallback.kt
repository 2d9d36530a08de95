package discovery

import app.events.ReaderIdCallback
import app.events.StripeTerminalManager
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.Reader

/**
 * Connects the first reader discovery finds at the Stripe location; the reader's ID goes to
 * onSuccessCallback, a failure's message to onFailureCallback.
 */
class DiscoveryCallback(
    manager: StripeTerminalManager,
    private val stripeLocationId: String,
    private val onSuccessCallback: (String) -> Unit,
    private val onFailureCallback: (String) -> Unit
) : DiscoveryListener {
    override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
        val reader = readers.firstOrNull() ?: return
        Terminal.getInstance().connectReader(
            reader,
            stripeLocationId,
            ReaderIdCallback(onFailureCallback, onSuccessCallback)
        )
    }
}
