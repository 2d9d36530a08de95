/*
 * Checks that a payment step run while no reader is connected posts a stripePaymentResult carrying
 * NOT_CONNECTED_TO_READER to the page.
 */
package com.fenvefen.timely

import android.Manifest.permission.ACCESS_FINE_LOCATION
import app.events.RetrievePaymentIntentAction
import app.events.StripeTerminalManager
import com.fenvefen.timely.webview.JsBridge
import com.stripe.stripeterminal.Terminal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

class NoReaderPaymentTest : AppTest() {
    @Test
    fun aPaymentStepWithNoConnectedReaderPostsNotConnected() {
        // Clears the process-wide Terminal, so this test's app creates its own.
        ReflectionHelpers.setStaticField(Terminal::class.java, "instance", null)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val web = launch().web
        // Not simulated: the terminal starts, but discovery finds no reader to connect.
        (shadowOf(web.webView).getJavascriptInterface("TimelyAndroidApp") as JsBridge).pairStripeTerminal("pst_secret", "tml_1")
        // Registering pi_3 makes the intent itself known, so the failure posted comes from the
        // missing reader and not from an unknown intent.
        Terminal.registerPaymentIntent("pi_3")
        // Builds the retrieval step directly with the fragment's success and failure handlers and
        // invokes it; idle() then delivers the posted result.
        RetrievePaymentIntentAction(web.stripeTerminalHost as StripeTerminalManager, "pi_3", web::onStripePaymentSuccess, web::onStripePaymentFailure)("")
        idle()
        assertEquals(
            listOf("""{"type":"stripePaymentResult","data":{"paymentIntentId":"pi_3","paymentError":{"errorMessage":"No active reader","failureCode":"NOT_CONNECTED_TO_READER"}}}"""),
            web.posted
        )
    }
}
