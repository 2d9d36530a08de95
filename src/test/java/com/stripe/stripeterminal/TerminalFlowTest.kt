/*
 * Drives a Terminal through its callback interfaces under Robolectric and compares the text each
 * callback logs. The tests cover a simulated payment, failures routed to onFailure, cancelling a
 * reader discovery at three stages, and controller selection per discovery configuration. Rec
 * implements every listener at once and records answers in call order. Its discovery listener
 * connects the first reader reported, so discovery leads straight to a connection. Each test
 * compares the whole log list, so the order and count of callbacks both matter.
 */
package com.stripe.stripeterminal

import android.app.Application
import com.stripe.jvmcore.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.stripeterminal.external.callable.Callback
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration.HandoffDiscoveryConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration.InternetDiscoveryConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration.TapToPayDiscoveryConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalErrorCode.CANCELED
import com.stripe.stripeterminal.external.models.TerminalErrorCode.CANCEL_FAILED
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.AndroidRemoteReaderControllerSelector
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.IpReaderController
import com.stripe.stripeterminal.internal.common.terminalsession.DefaultTerminalSessionRepository
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExceptionHandler
import com.stripe.stripeterminal.log.LogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain app: these tests start no Koin
class TerminalFlowTest {
    /** Records every answer as text; the discovery listener connects the first reader it is shown. */
    private class Rec(val token: String = "pst_test") : Callback, PaymentIntentCallback, ReaderCallback,
        DiscoveryListener, ConnectionTokenProvider, TerminalListener {
        /**
         * Assertions compare this whole list, so any extra or missing callback fails a test.
         */
        val log = mutableListOf<String>()
        /**
         * The last PaymentIntent delivered, which the next payment step is given.
         */
        var intent: PaymentIntent? = null
        /**
         * Entries read as fail, the error code, then the API error's code or null.
         */
        override fun onFailure(e: TerminalException) { log += "fail ${e.errorCode} ${e.apiError?.code}" }
        override fun onSuccess() { log += "ok" }
        override fun onSuccess(paymentIntent: PaymentIntent) { intent = paymentIntent; log += "intent ${paymentIntent.status}" }
        override fun onSuccess(reader: Reader) { log += "reader ${reader.id}" }
        /**
         * Connecting from inside this callback puts the connection's entries before the
         * discovery's own ok in the log.
         */
        override fun onUpdateDiscoveredReaders(readers: List<Reader>) =
            Terminal.getInstance().connectReader(readers.first(), "tml_1", this)
        /**
         * An empty token makes discovery fail with CONNECTION_TOKEN_PROVIDER_ERROR, as the second
         * test expects.
         */
        override fun fetchConnectionToken(callback: ConnectionTokenCallback) = callback.onSuccess(token)
        override fun onConnectionStatusChange(status: ConnectionStatus) { log += "$status" }
        override fun onPaymentStatusChange(status: PaymentStatus) {}
    }

    /**
     * rec serves as both token provider and terminal listener; calling this again with another Rec
     * gives a terminal that fetches that Rec's token.
     */
    private fun init(rec: Rec): Terminal {
        Terminal.initTerminal(RuntimeEnvironment.getApplication(), LogLevel.NONE, rec, rec)
        return Terminal.getInstance()
    }

    @Test
    fun simulatedReaderConnectsAndTakesARegisteredPayment() {
        val rec = Rec()
        val terminal = init(rec)
        // Registering pi_1 is what lets the retrieval below, by a secret beginning with pi_1,
        // succeed.
        Terminal.registerPaymentIntent("pi_1")
        val discovery = terminal.discoverReaders(TapToPayDiscoveryConfiguration(true), rec, rec)
        terminal.retrievePaymentIntent("pi_1_secret_x", rec)
        // Each step gets the intent delivered by the one before, moving it from
        // REQUIRES_PAYMENT_METHOD to REQUIRES_CONFIRMATION to REQUIRES_CAPTURE.
        terminal.collectPaymentMethod(rec.intent!!, rec)
        terminal.confirmPaymentIntent(rec.intent!!, rec)
        // Cancelling after discovery has already finished gives CANCEL_FAILED with no API error.
        discovery.cancel(rec)
        assertEquals(listOf("CONNECTED", "reader tmr_simulated_tap_to_pay", "ok", "intent REQUIRES_PAYMENT_METHOD",
            "intent REQUIRES_CONFIRMATION", "intent REQUIRES_CAPTURE", "fail $CANCEL_FAILED null"), rec.log)
    }

    @Test
    fun failuresReachTheCallback() {
        val rec = Rec()
        val terminal = init(rec)
        // Collecting before any reader is connected fails with NOT_CONNECTED_TO_READER.
        terminal.collectPaymentMethod(Terminal.registerPaymentIntent("pi_2"), rec)
        // An unregistered id comes back as STRIPE_API_ERROR with the API code resource_missing.
        terminal.retrievePaymentIntent("pi_unknown", rec)
        // Handoff discovery is refused with UNEXPECTED_SDK_ERROR, as the selector test below also
        // expects for that configuration.
        terminal.discoverReaders(HandoffDiscoveryConfiguration, rec, rec)
        // A fresh terminal whose provider answers an empty token; its failure still reaches this
        // test's rec, which is passed as the discovery callbacks.
        init(Rec(token = "")).discoverReaders(TapToPayDiscoveryConfiguration(true), rec, rec)
        assertEquals(listOf("fail NOT_CONNECTED_TO_READER null", "fail STRIPE_API_ERROR resource_missing",
            "fail UNEXPECTED_SDK_ERROR null", "fail CONNECTION_TOKEN_PROVIDER_ERROR null"), rec.log)
    }

    @Test
    fun discoveryCancelBeforeStartWhileRunningAndWhenNotCancelable() {
        val rec = Rec()
        val logger = SimpleLogger<ApplicationTrace, ApplicationTraceResult>(false)
        val repository = DefaultTerminalSessionRepository(logger)
        val handler = TerminalOperationExceptionHandler(TerminalStatusManager(rec))
        // Each operation gets its own search lambda, which logs searched and finds no readers, so
        // the log shows whether a run actually searched.
        fun operation() = DiscoverReadersOperation(TapToPayDiscoveryConfiguration(false), rec, rec, logger, repository, handler) {
            rec.log += "searched"; emptyList()
        }
        // Cancelling before run logs ok, and the run afterwards does not search.
        operation().apply { startCancel(rec); run() }
        // Run first, then marked in progress: the cancel logs ok and the discovery callback then
        // receives CANCELED.
        operation().apply { run(); repository.operationInProgress = this; startCancel(rec) }
        // A successful cancel resets the repository's current operation to its null operation.
        assertSame(repository.nullOperation(), repository.operationInProgress)
        // Once marked not cancelable, a cancel after the run fails with CANCEL_FAILED.
        operation().apply { run(); setIsCurrentlyCancelable(false); startCancel(rec) }
        assertEquals(listOf("ok", "searched", "ok", "fail $CANCELED null", "searched", "fail $CANCEL_FAILED null"), rec.log)
    }

    @Test
    fun selectorPicksTheIpControllerAndRejectsTheRest() {
        val ip = IpReaderController()
        val selector = AndroidRemoteReaderControllerSelector(ip, null)
        // The Internet configuration selects the IP controller passed in.
        assertSame(ip, selector.setControllerForDiscoveryConfiguration(InternetDiscoveryConfiguration))
        for (config in listOf(HandoffDiscoveryConfiguration, TapToPayDiscoveryConfiguration(true))) {
            // Other configurations throw TerminalException rather than return a controller.
            val e = runCatching { selector.setControllerForDiscoveryConfiguration(config) }.exceptionOrNull() as TerminalException
            assertEquals(TerminalErrorCode.UNEXPECTED_SDK_ERROR, e.errorCode)
        }
        // The rejected selections leave the controller chosen earlier in place.
        assertSame(ip, selector.currentController)
    }
}
