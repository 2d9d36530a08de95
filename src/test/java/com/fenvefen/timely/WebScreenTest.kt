/*
 * Covers what the web screen does at start and while the page runs: the URL it loads, when the
 * offline screen replaces it, how rotation and sign-in reach Pendo, how links are routed to other
 * apps or kept in the WebView, and how back moves through history. Connectivity is faked through
 * the ConnectivityManager shadow. Link handling is driven by calling the WebViewClient and
 * WebChromeClient directly with requests built by request().
 */
package com.fenvefen.timely

import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Message
import android.webkit.WebView
import com.fenvefen.timely.error.NoNetworkFragment
import com.fenvefen.timely.webview.JsBridge
import com.fenvefen.timely.webview.UrlInterceptingWebViewClient
import com.fenvefen.timely.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import sdk.pendo.io.Pendo

class WebScreenTest : AppTest() {
    /**
     * With no active network, the tests expect the app to treat itself as offline, both at launch
     * and on later navigation.
     */
    private fun goOffline() =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    @Test
    fun startsOnTheWebScreenAndLoadsTheBaseAddressWithTheAppInfo() {
        val web = launch().web
        println("Online start shows ${web.javaClass.simpleName}, address loaded: ${shadowOf(web.webView).lastLoadedUrl}")
        assertEquals(
            "http://localhost/?androidAppInfo=" + Uri.encode("""{"appVersionCode":101,"isEligibleForTapToPay":false}"""),
            shadowOf(web.webView).lastLoadedUrl
        )
    }

    @Test
    fun aDeepLinkIsLoadedInsteadOfTheBaseAddress() {
        // An ACTION_VIEW intent with a data Uri replaces the base address, and the same app info
        // is still appended.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/invoices/7"), app, MainActivity::class.java)
        assertTrue(shadowOf(launch(link).web.webView).lastLoadedUrl.startsWith("http://localhost/invoices/7?androidAppInfo="))
    }

    @Test
    fun startsOnTheOfflineScreenWithoutNetwork() {
        goOffline()
        val shown = launch().shown
        println("Offline start shows ${shown?.javaClass?.simpleName}")
        assertTrue(shown is NoNetworkFragment)
    }

    @Test
    fun rotationIsTrackedWithTheCurrentUrlAfterTheBaseline() {
        // Built with a controller so the configuration can be changed later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val web = controller.get().web
        (web.webView.webViewClient as UrlInterceptingWebViewClient).shouldOverrideUrlLoading(web.webView, request("http://localhost/a"))
        controller.configurationChange(Configuration(app.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        // Exactly one event is tracked: the orientation at start serves as a baseline, and only
        // the change to landscape is reported.
        assertEquals(1, Pendo.trackedEvents.size)
        assertEquals("device.rotation", Pendo.trackedEvents[0].key)
        assertEquals(mapOf("orientation" to "landscape", "currentWebPageUrl" to "http://localhost/a"), Pendo.trackedEvents[0].value)
    }

    @Test
    fun thePageSignsTheUserIntoPendo() {
        val web = launch().web
        (shadowOf(web.webView).getJavascriptInterface("TimelyAndroidApp") as JsBridge).initUser("ann@example.com", "secret")
        assertEquals("ann@example.com", Pendo.visitorId)
    }

    @Test
    fun linksGoToTheirAppsAndAreSavedAsTheCurrentUrl() {
        val activity = launch()
        val web = activity.web
        val client = web.webView.webViewClient
        // tel: and mailto: links are consumed (true) and handed to other apps as ACTION_DIAL and
        // ACTION_SENDTO.
        for ((url, action) in listOf("tel:+15550100" to Intent.ACTION_DIAL, "mailto:ann@example.com" to Intent.ACTION_SENDTO)) {
            assertTrue(client.shouldOverrideUrlLoading(web.webView, request(url)))
            idle()
            assertEquals(action, shadowOf(activity).nextStartedActivity.action)
        }
        // An http link on the app's host stays in the WebView (false) and is saved as currentUrl
        // in the settings preferences.
        assertEquals(false, client.shouldOverrideUrlLoading(web.webView, request("http://localhost/b")))
        assertEquals("http://localhost/b", app.getSharedPreferences("settings", 0).getString("currentUrl", null))

        // A new-window request takes its target from the hit test result and opens it outside the
        // WebView, with that address as the intent data.
        shadowOf(web.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/help"))
        web.webView.webChromeClient!!.onCreateWindow(web.webView, false, true, Message())
        assertEquals(Uri.parse("https://example.com/help"), shadowOf(activity).nextStartedActivity.data)

        // Offline, even an in-app link is consumed, and the offline screen takes over once the
        // looper runs.
        goOffline()
        assertTrue(client.shouldOverrideUrlLoading(web.webView, request("http://localhost/c")))
        idle()
        assertTrue(activity.shown is NoNetworkFragment)
    }

    @Test
    fun backWalksTheHistoryThenFinishes() {
        val activity = launch()
        val webView = activity.web.webView
        // With two history entries, the first back press goes back once in the WebView; the second
        // is expected to finish the activity.
        shadowOf(webView).pushEntryToHistory("http://localhost/")
        shadowOf(webView).pushEntryToHistory("http://localhost/next")
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
