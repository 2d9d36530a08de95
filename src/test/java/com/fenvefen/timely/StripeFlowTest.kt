/*
 * Runs the page-facing Stripe Terminal flows, pairing a reader and collecting a payment, through
 * the JsBridge registered on the WebView as TimelyAndroidApp. A flag in the settings preferences
 * selects the simulated reader for most tests. Results reach the page as JSON messages recorded by
 * PostRecordingWebView, and each flow is also checked against Pendo's tracked events. Pairing asks
 * for fine location when it has not yet been granted, and stopping the activity must cancel a
 * reader discovery that is still running.
 */
package com.fenvefen.timely

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager.PERMISSION_GRANTED
import app.events.StripeTerminalManager
import com.fenvefen.timely.webview.JsBridge
import com.stripe.stripeterminal.Terminal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import sdk.pendo.io.Pendo

class StripeFlowTest : AppTest() {
    @Before
    fun freshTerminal() {
        // The terminal is process-wide; each test's app starts with none.
        ReflectionHelpers.setStaticField(Terminal::class.java, "instance", null)
    }

    /**
     * commit() writes synchronously, so the flag is in place before launch reads it.
     */
    private fun simulated(on: Boolean) =
        app.getSharedPreferences("settings", 0).edit().putBoolean("isStripeSimulated", on).commit()

    private val MainActivity.bridge get() = shadowOf(web.webView).getJavascriptInterface("TimelyAndroidApp") as JsBridge

    @Test
    fun pairingAsksForLocationThenPostsTheReaderId() {
        simulated(true)
        val activity = launch()
        activity.bridge.pairStripeTerminal("pst_secret", "tml_1")
        // The app-level grant comes before the dialog answer, so later permission checks pass as
        // well as the dialog result.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        activity.answerPermission(ACCESS_FINE_LOCATION, PERMISSION_GRANTED)
        idle()
        assertEquals(
            listOf("""{"type":"stripeReaderPairingResult","data":{"readerId":"${Terminal.SIMULATED_READER_ID}","errorMessage":null}}"""),
            activity.web.posted
        )
        // Only the last event is checked; a successful pairing ends with the activation event.
        assertEquals("taptopay.activation", Pendo.trackedEvents.last().key)
    }

    @Test
    fun pairingWithoutASecretPostsTheError() {
        simulated(true)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val activity = launch()
        // An empty secret makes pairing fail. Only the message prefix is checked, so the error
        // text itself is not pinned.
        activity.bridge.pairStripeTerminal("", "tml_1")
        idle()
        val posted = activity.web.posted.single()
        assertTrue(posted, posted.startsWith("""{"type":"stripeReaderPairingResult","data":{"readerId":null,"errorMessage":"""))
        assertEquals("taptopay.error.unknown", Pendo.trackedEvents.last().key)
    }

    @Test
    fun aPaymentIsCollectedAndConfirmed() {
        simulated(true)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // Registered before launch, so the simulated terminal can find pi_1 when the bridge asks
        // for it.
        Terminal.registerPaymentIntent("pi_1")
        val activity = launch()
        activity.bridge.collectAndCaptureStripePayment("pst_secret", "pi_1", "tml_1")
        idle()
        assertEquals(listOf("""{"type":"stripePaymentResult","data":{"paymentIntentId":"pi_1","paymentError":null}}"""), activity.web.posted)
        // Pendo sees exactly two events, in order: initiated, then successful.
        assertEquals(
            listOf("taptopay.transaction.initiated", "taptopay.transaction.successful"),
            Pendo.trackedEvents.map { it.key }
        )
    }

    @Test
    fun anUnknownPaymentIntentPostsItsIdWithTheError() {
        simulated(true)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val activity = launch()
        // pi_missing is never registered, so the posted error names it and carries the
        // resource_missing failure code.
        activity.bridge.collectAndCaptureStripePayment("pst_secret", "pi_missing", "tml_1")
        idle()
        assertEquals(
            listOf("""{"type":"stripePaymentResult","data":{"paymentIntentId":"pi_missing","paymentError":{"errorMessage":"No such payment_intent: 'pi_missing'","failureCode":"resource_missing"}}}"""),
            activity.web.posted
        )
    }

    @Test
    fun stoppingTheWebScreenCancelsDiscovery() {
        // Real discovery is used here because it stays pending, which leaves an open Cancelable to
        // watch.
        simulated(false)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        controller.get().bridge.pairStripeTerminal("pst_secret", "tml_1")
        // discoveryCancelable is set while discovery runs; pausing and then stopping the activity
        // must complete it.
        val discovery = (controller.get().web.stripeTerminalHost as StripeTerminalManager).discoveryCancelable!!
        assertFalse(discovery.isCompleted())
        controller.pause().stop()
        assertTrue(discovery.isCompleted())
    }
}
