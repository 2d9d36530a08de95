/*
 * Provides the shared Robolectric base for app tests. It boots TimelyApplication with a WebView
 * shadow that records posted messages, and it offers helpers to launch MainActivity, run pending
 * main-thread work, reach the shown fragment and its WebView, answer permission dialogs and build
 * WebResourceRequests. Each test starts with Pendo's tracked events and visitor cleared and ends
 * by stopping Koin, so the next test's application can start Koin again.
 */
package com.fenvefen.timely

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES
import android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS
import android.net.Uri
import android.os.Looper
import android.webkit.WebMessage
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.fenvefen.timely.webview.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import sdk.pendo.io.Pendo

/** Records the messages the app posts to the page (Robolectric's WebView drops them). */
@Implements(WebView::class)
class PostRecordingWebView : ShadowWebView() {
    /**
     * Filled in posting order; tests compare it with the exact JSON strings the app should send.
     */
    val posted = mutableListOf<String>()

    @Implementation
    protected fun postWebMessage(message: WebMessage, targetUri: Uri) {
        // Only the message text is kept; the target Uri is dropped.
        posted += message.data
    }
}

/** Runs the app as its manifest and Koin module join it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimelyApplication::class, shadows = [PostRecordingWebView::class])
abstract class AppTest {
    val app: TimelyApplication get() = RuntimeEnvironment.getApplication() as TimelyApplication

    @Before
    fun clearPendo() {
        Pendo.trackedEvents.clear()
        Pendo.visitorId = null
    }

    @After
    fun stop() = stopKoin()

    /**
     * setup() drives the activity through create, start, resume and visible, and idle() then runs
     * the main-thread work it posted so the first fragment is in place.
     */
    fun launch(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment in R.id.container. web casts it, so it throws ClassCastException while the
     * offline screen is shown.
     */
    val MainActivity.shown get() = supportFragmentManager.findFragmentById(R.id.container)
    val MainActivity.web get() = shown as WebViewFragment
    /**
     * This cast works only because the Config installs PostRecordingWebView as the WebView shadow.
     */
    val WebViewFragment.posted get() = (shadowOf(webView) as PostRecordingWebView).posted

    /** Answers the system's permission dialog, as the system does. */
    fun MainActivity.answerPermission(permission: String, result: Int) {
        // Takes the permission dialog the activity started for a result and checks that it asks
        // for exactly this permission; single() fails on zero or on several.
        val dialog = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(permission, dialog.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES)!!.single())
        // The reply holds names and results as parallel arrays, so index 0 of each pairs the
        // permission with its result.
        val answer = Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(permission))
            .putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result))
        shadowOf(this).receiveResult(dialog, RESULT_OK, answer)
    }

    /**
     * A minimal main-frame GET with a gesture and no headers, enough to hand to
     * shouldOverrideUrlLoading.
     */
    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
