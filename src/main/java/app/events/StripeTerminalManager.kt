/*
 * Sets up the Stripe Terminal SDK and starts Tap to Pay reader discovery. `connect` first
 * disconnects through a credential-clearing callback, then stores the token secret and initialises
 * the SDK once. It checks location permission and then discovers readers in simulated or real
 * mode, depending on the stored preference. `toTerminalError` converts SDK exceptions into
 * PaymentError values for PaymentIntentHandler.
 */
package app.events

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.fenvefen.timely.webview.PaymentError
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.log.LogLevel
import discovery.DiscoveryCallback
import settings.PreferencesHolder

class StripeTerminalManager(
    private val context: Context,
    private val configurator: StripeConfigurator
) : StripeTerminalHost {

    var discoveryCancelable: Cancelable? = null
    /**
     * ConnectionTokenFetcher reads this whenever the SDK requests a token, and reading it before
     * `connect` assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var connectionToken: String

    /**
     * Connect to the stripe terminal
     *
     * @param connectionTokenSecret connection token secret
     * @param stripeLocationId Stripe location ID
     * @param onSuccessCallback Handler on success of connection
     * @param onFailureCallback Handler on failure of connection
     */
    override fun connect(
        connectionTokenSecret: String,
        stripeLocationId: String,
        onSuccessCallback: (String) -> Unit,
        onFailureCallback: (String) -> Unit
    ) {
        val listener: TerminalListener = TerminalLogListener()
        val provider: ConnectionTokenProvider = ConnectionTokenFetcher(this)
        val logLevel: LogLevel =  LogLevel.NONE

        // `getInstance` is only safe after initialisation, so the first `connect` skips the
        // disconnect.
        if (Terminal.isInitialized()) {
            Terminal.getInstance().disconnectReader(ClearCredentialsCallback())
        }

        // This is assigned on every call, so even an already initialised SDK gets this call's
        // secret from the original provider.
        connectionToken = connectionTokenSecret
        if (!Terminal.isInitialized()) {
            Terminal.initTerminal(context, logLevel, provider, listener)
        }

        val hasFineLocation = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val hasCoarseLocation = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val locationPermissionGranted = hasFineLocation || hasCoarseLocation

        // Without fine or coarse location permission, the method returns without calling either
        // handler.
        if (!locationPermissionGranted) {
            return
        }

        val preferences = (configurator.settings as PreferencesHolder).sharedPreferences
        // A missing key yields null and the elvis turns it into false, so discovery is real unless
        // the key is stored as true.
        val storedSimulated = if (preferences.contains("isStripeSimulated")) {
            preferences.getBoolean("isStripeSimulated", false)
        } else {
            null
        }
        val simulated = storedSimulated ?: false
        val config = DiscoveryConfiguration.TapToPayDiscoveryConfiguration(simulated)

        discoveryCancelable = Terminal.getInstance().discoverReaders(
            config,
            DiscoveryCallback(
                this,
                stripeLocationId,
                onSuccessCallback,
                onFailureCallback
            ),
            ErrorForwardingCallback(onFailureCallback)
        )
    }

    /**
     * Pairing is connecting: onSuccessCallback gets the connected reader's ID.
     */
    override fun pairReader(
        connectionTokenSecret: String,
        stripeLocationId: String,
        onSuccessCallback: (String) -> Unit,
        onFailureCallback: (String) -> Unit
    ) = connect(connectionTokenSecret, stripeLocationId, onSuccessCallback, onFailureCallback)

    /**
     * The API error code wins when present. For example, an exception without `apiError` gives
     * code `errorCode.name` and a null decline code.
     */
    fun toTerminalError(e: TerminalException) = PaymentError(
        e.errorMessage,
        e.apiError?.code ?: e.errorCode.name,
        e.apiError?.declineCode
    )
}
