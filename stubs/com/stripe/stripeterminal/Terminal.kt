// Stand-in for the Stripe Terminal SDK's Terminal, with the payment service and the Tap to Pay
// reader behind it (neither is served here). Its calls run as the SDK's own operations.
package com.stripe.stripeterminal

import android.content.Context
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ApiError
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.enum_.AdapterType
import com.stripe.stripeterminal.internal.common.log.SdkRequest
import com.stripe.stripeterminal.internal.common.log.SdkResponse
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.AndroidRemoteReaderControllerSelector
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.IpReaderController
import com.stripe.stripeterminal.internal.common.terminalsession.Cancelable
import com.stripe.stripeterminal.internal.common.terminalsession.CancelableOperation
import com.stripe.stripeterminal.internal.common.terminalsession.DefaultTerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.ExternalOperation
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.requireConnectedReader
import com.stripe.stripeterminal.internal.common.tokenrepositories.ConnectionTokenRepository
import com.stripe.stripeterminal.log.LogLevel
import com.stripe.transaction.CancelableOperationContext
import java.util.concurrent.ConcurrentHashMap

class Terminal private constructor(
    logLevel: LogLevel,
    provider: ConnectionTokenProvider,
    listener: TerminalListener,
) {
    private val logger = SimpleLogger<ApplicationTrace, ApplicationTraceResult>(logLevel != LogLevel.NONE)
    private val repository = DefaultTerminalSessionRepository(logger)
    private val statusManager = TerminalStatusManager(listener)
    private val exceptionHandler = TerminalOperationExceptionHandler(statusManager)
    private val tokens = ConnectionTokenRepository(provider)
    // The Handoff module is not part of this build.
    private val selector = AndroidRemoteReaderControllerSelector(IpReaderController(), null)

    /**
     * Tap to Pay finds this device's reader only when simulated (there is no NFC reader behind the
     * stand-in); other configurations go to the controller the selector picks. With none found,
     * discovery keeps running until it is canceled.
     */
    fun discoverReaders(
        config: DiscoveryConfiguration,
        discoveryListener: DiscoveryListener,
        callback: Callback
    ): Cancelable {
        val operation = DiscoverReadersOperation(config, discoveryListener, callback, logger, repository, exceptionHandler) {
            tokens.getToken()
            if (config is DiscoveryConfiguration.TapToPayDiscoveryConfiguration) {
                if (config.isSimulated) listOf(Reader(SIMULATED_READER_ID)) else emptyList()
            } else {
                selector.setControllerForDiscoveryConfiguration(config).discoverReaders()
            }
        }
        repository.operationInProgress = operation
        operation.run()
        return Cancelable(operation)
    }

    /** Connects [reader] at the Stripe location [locationId]; it becomes the connected reader. */
    fun connectReader(reader: Reader, locationId: String, connectionCallback: ReaderCallback) =
        start(connectionCallback, "connectReader", ReaderCallback::onSuccess) {
            tokens.getToken()
            if (locationId.isBlank()) {
                throw TerminalException(TerminalErrorCode.MISSING_REQUIRED_PARAMETER, "A location is required to connect a reader")
            }
            statusManager.onReaderConnected(reader)
            reader
        }

    fun disconnectReader(callback: Callback) = start(callback, "disconnectReader", { onSuccess() }) {
        statusManager.requireConnectedReader()
        statusManager.onReaderDisconnected()
        repository.reset()
    }

    fun clearCachedCredentials() = tokens.clearCachedCredentials()

    /** Takes the intent's id or its client secret (`<id>_secret_<...>`). */
    fun retrievePaymentIntent(clientSecret: String, callback: PaymentIntentCallback) =
        start(callback, "retrievePaymentIntent", PaymentIntentCallback::onSuccess) {
            registered(clientSecret)
        }

    fun collectPaymentMethod(paymentIntent: PaymentIntent, callback: PaymentIntentCallback) =
        start(callback, "collectPaymentMethod", PaymentIntentCallback::onSuccess) {
            statusManager.requireConnectedReader()
            statusManager.updatePaymentStatus(PaymentStatus.WAITING_FOR_INPUT)
            registered(paymentIntent.id).apply { status = PaymentIntentStatus.REQUIRES_CONFIRMATION }
                .also { statusManager.updatePaymentStatus(PaymentStatus.READY) }
        }

    fun confirmPaymentIntent(paymentIntent: PaymentIntent, callback: PaymentIntentCallback) =
        start(callback, "confirmPaymentIntent", PaymentIntentCallback::onSuccess) {
            statusManager.requireConnectedReader()
            statusManager.updatePaymentStatus(PaymentStatus.PROCESSING)
            registered(paymentIntent.id).apply { status = PaymentIntentStatus.REQUIRES_CAPTURE }
                .also { statusManager.updatePaymentStatus(PaymentStatus.READY) }
        }

    private fun registered(idOrSecret: String?) =
        paymentIntents[idOrSecret?.substringBefore("_secret_")] ?: throw TerminalException(
            TerminalErrorCode.STRIPE_API_ERROR,
            "No such payment_intent: '$idOrSecret'",
            apiError = ApiError("resource_missing", null)
        )

    private fun <C : ErrorCallback, R> start(callback: C, name: String, answer: C.(R) -> Unit, work: () -> R) {
        val operation = TerminalOperation(callback, name, answer, work, logger, repository, exceptionHandler)
        repository.operationInProgress = operation
        operation.run()
    }

    companion object {
        const val SIMULATED_READER_ID = "tmr_simulated_tap_to_pay"
        private var instance: Terminal? = null
        private val paymentIntents = ConcurrentHashMap<String, PaymentIntent>()

        @JvmStatic
        fun isInitialized() = instance != null

        /** A second call starts a fresh terminal with the new provider and listener. */
        @JvmStatic
        fun initTerminal(context: Context, logLevel: LogLevel, provider: ConnectionTokenProvider, listener: TerminalListener) {
            instance = Terminal(logLevel, provider, listener)
        }

        @JvmStatic
        fun getInstance(): Terminal =
            instance ?: throw IllegalStateException("initTerminal must be called before getInstance")

        /**
         * Puts a payment intent with [id] on the stand-in payment service (as the page's server
         * would create it); the terminal can then retrieve, collect and confirm it.
         */
        @JvmStatic
        fun registerPaymentIntent(id: String): PaymentIntent = PaymentIntent(id).also { paymentIntents[id] = it }
    }
}

/** One public call: [work] throws a [TerminalException] or gives what [answer] hands the callback. */
internal class TerminalOperation<C : ErrorCallback, R>(
    callback: C,
    private val name: String,
    private val answer: C.(R) -> Unit,
    private val work: () -> R,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    override val exceptionHandler: TerminalOperationExceptionHandler,
) : ExternalOperation<C>(callback) {
    override fun sdkRequest() = SdkRequest(name)

    override fun execute() {
        val result = work()
        onSuccess(SdkResponse.success())
        callback.answer(result)
    }
}

/**
 * Reports the readers [findReaders] gives to the listener (which connects one) and then
 * completes; finding none, it runs until canceled, and a cancel then ends it with CANCELED.
 */
internal class DiscoverReadersOperation(
    config: DiscoveryConfiguration,
    private val discoveryListener: DiscoveryListener,
    callback: Callback,
    override val logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    override val repository: TerminalSessionRepository,
    override val exceptionHandler: TerminalOperationExceptionHandler,
    private val findReaders: () -> List<Reader>,
) : CancelableOperation<Callback>(callback) {
    override val adapterType =
        if (config is DiscoveryConfiguration.TapToPayDiscoveryConfiguration) AdapterType.LOCAL_MOBILE else AdapterType.REMOTE
    override val cancelableOperationContext: CancelableOperationContext? = null

    override fun sdkRequest() = SdkRequest("discoverReaders")

    override fun executeIfNotCanceled() {
        val readers = findReaders()
        if (readers.isEmpty()) return
        // The listener connects a found reader; that is not cut short by a cancel.
        setIsCurrentlyCancelable(false)
        discoveryListener.onUpdateDiscoveredReaders(readers)
        onSuccess(SdkResponse.success())
        callback.onSuccess()
    }

    override fun startCancel(callback: Callback) {
        super.startCancel(callback)
        if (started && !completed && canCurrentlyBeCancelled()) {
            onCancelSuccess()
            onFailure(TerminalException(TerminalErrorCode.CANCELED, "discoverReaders was canceled"))
        }
    }
}
