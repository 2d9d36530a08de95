package app.events

/**
 * What the web screen asks of the Stripe Terminal: connect a reader at a location, then run the
 * given success action with the reader's ID; messages of failures go to onFailureCallback.
 */
interface StripeTerminalHost {
    fun connect(
        connectionTokenSecret: String,
        stripeLocationId: String,
        onSuccessCallback: (String) -> Unit,
        onFailureCallback: (String) -> Unit
    )

    fun pairReader(
        connectionTokenSecret: String,
        stripeLocationId: String,
        onSuccessCallback: (String) -> Unit,
        onFailureCallback: (String) -> Unit
    )
}
