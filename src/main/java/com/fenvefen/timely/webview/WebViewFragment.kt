/*
 * Hosts a WebView and connects it to native services. It configures the view, exposes a JavaScript
 * bridge whose Stripe pairing and payment calls first need fine-location permission, and posts
 * JSON results back to the page as web messages. Navigation events come from the view model's flow
 * and are applied only while the view is at least STARTED. Each event loads a URL, starts an
 * activity or swaps fragments through MainActivity. webView and activityLauncher are lateinit and
 * set in onViewCreated, so postWebMessage, the permission path and openFileChooser must run after
 * it.
 */
package com.fenvefen.timely.webview

import app.analytics.events.PendoEventTracker
import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebMessage
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvefen.timely.MainActivity
import com.fenvefen.timely.R
import device.CameraPhotoStore
import device.DownloadEnqueuer
import device.PermissionChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.DebugLogger
import org.koin.android.ext.android.inject
import app.events.ActivationEvent
import app.events.LoggingCallback
import app.events.StripeTerminalHost
import app.events.StripeTerminalManager
import app.events.TransactionSuccessfulEvent
import app.events.UnknownTerminalError
import java.io.File

/**
 * A Fragment to host the WebView. Most of the class is just delegating behavior
 * to other classes.
 */
class WebViewFragment : Fragment(R.layout.fragment_webview) {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = WebViewBackPressedCallback(this)
        // Registering with the fragment as lifecycle owner removes the callback when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onDestroyView() {
        // Cookies are written to persistent storage before the view goes away.
        CookieManager.getInstance().flush()

        // Delete any old photos.
        cameraPhotoStore.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.listFiles()?.forEach {
            // This is the same directory openFileChooser creates camera temp files in. The safe
            // calls skip cleanup when the directory or its listing is null.
            it.delete()
        }
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // The injected host must be a StripeTerminalManager, or this cast throws. A null
        // discoveryCancelable means there is nothing to cancel.
        val manager = stripeTerminalHost as StripeTerminalManager
        manager.discoveryCancelable?.cancel(LoggingCallback())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Built again on each view creation. runOrRequestLocationPermission and openFileChooser
        // read it.
        activityLauncher = WebViewLaunchers(requireActivity().activityResultRegistry)
        lifecycle.addObserver(activityLauncher)

        webView = view.findViewById(R.id.webview)
        webView.webViewClient = UrlInterceptingWebViewClient(this)

        // JavaScript must be enabled for the page to call the TimelyAndroidApp interface added
        // below.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setSupportMultipleWindows(true)

        val pendoUpdater = analyticsTracker::updateUser

        val pairAction = this::pairStripeTerminalCallback
        val collectAction = this::collectAndCaptureStripePaymentCallback
        // The bridge holds function references, so JavaScript calls end up in this fragment's
        // callbacks.
        val bridge = JsBridge(pendoUpdater, pairAction, collectAction)
        webView.addJavascriptInterface(bridge, "TimelyAndroidApp")

        webView.webChromeClient = FileChooserChromeClient(this)

        webView.setDownloadListener(WebViewDownloadListener(this))

        webViewModel.init(requireActivity().intent)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so events never touch the
            // view while it is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                webViewModel.events.collect(::updateUX)
            }
        }
    }

    private fun updateUX(uxEvent: WebViewBaseMarker) {
        when (uxEvent) {
            is GoToWebpage -> webView.loadUrl(uxEvent.url)
            is LaunchIntent -> startActivity(uxEvent.intent)
            is GoToFragment -> (requireActivity() as MainActivity).showFragment(uxEvent.fragmentClass)
        }
    }

    /**
     * CollectPaymentAction is passed where a () -> Unit is expected, so it runs like a function
     * once permission is held.
     */
    private fun collectAndCaptureStripePaymentCallback(
        connectionTokenSecret: String,
        paymentIntentId: String,
        stripeLocationId: String,
    ) = runOrRequestLocationPermission(CollectPaymentAction(this, connectionTokenSecret, paymentIntentId, stripeLocationId))

    private fun pairStripeTerminalCallback(
        connectionTokenSecret: String,
        stripeLocationId: String,
    ) = runOrRequestLocationPermission {
        // The outcome comes back through onPairReaderSuccess or onPairReaderFailure, which notify
        // the page.
        stripeTerminalHost.pairReader(connectionTokenSecret, stripeLocationId, ::onPairReaderSuccess, ::onPairReaderFailure)
    }

    fun onPairReaderSuccess(readerId: String) {
        // Exactly one field is non-null. For example, a reader id "r1" gives a
        // StripeReaderPairingResult("r1", null) under type "stripeReaderPairingResult".
        val webMessage = TimelyWebViewMessage("stripeReaderPairingResult", StripeReaderPairingResult(readerId, null))
        val messageText = Json.encodeToString(webMessage)
        postWebMessage(WebMessage(messageText))
        analyticsTracker.trackEvent(ActivationEvent)
    }

    fun onPairReaderFailure(message: String) {
        val webMessage = TimelyWebViewMessage("stripeReaderPairingResult", StripeReaderPairingResult(null, message))
        val messageText = Json.encodeToString(webMessage)
        postWebMessage(WebMessage(messageText))
        // Failures are tracked with the raw message as an UnknownTerminalError.
        analyticsTracker.trackEvent(UnknownTerminalError(message))
    }

    internal fun onStripePaymentSuccess(paymentIntentId: String) {
        // Success sends the payment intent id with a null error, so the page can match the result
        // to its request.
        val webMessage = TimelyWebViewMessage("stripePaymentResult", StripePaymentResult(paymentIntentId, null))
        val messageText = Json.encodeToString(webMessage)
        postWebMessage(WebMessage(messageText))
        analyticsTracker.trackEvent(TransactionSuccessfulEvent)
    }

    internal fun onStripePaymentFailure(
        paymentIntentId: String,
        error: PaymentError,
    ) {
        // Failure keeps the same message type and carries the PaymentError in place of null.
        val webMessage = TimelyWebViewMessage("stripePaymentResult", StripePaymentResult(paymentIntentId, error))
        val messageText = Json.encodeToString(webMessage)
        postWebMessage(WebMessage(messageText))
        analyticsTracker.trackEvent(UnknownTerminalError(error.errorMessage))
    }

    private fun runOrRequestLocationPermission(action: () -> Unit) {
        // If permission is missing, the action runs only when the request is granted. On denial
        // nothing is posted back to the page.
        if (!permissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            activityLauncher.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION) { granted ->
                if (granted) {
                    action()
                }
            }
        } else {
            action.invoke()
        }
    }

    /**
     * Koin resolves each dependency lazily, on first access.
     */
    internal val webViewModel: WebViewViewModel by inject()
    internal val permissionChecker: PermissionChecker by inject()
    private val cameraPhotoStore: CameraPhotoStore by inject()

    internal val downloadEnqueuer: DownloadEnqueuer by inject()
    val stripeTerminalHost: StripeTerminalHost by inject()
    internal val emptyMarker: WebViewEmptyMarker by inject()
    internal val analyticsTracker: PendoEventTracker by inject()

    /**
     * Reading either lateinit before onViewCreated throws UninitializedPropertyAccessException.
     */
    internal lateinit var webView: WebView
    internal lateinit var activityLauncher: WebViewLaunchers

    internal fun postWebMessage(message: WebMessage) {
        DebugLogger.log("Posting web message `${message.data}`")
        // The post goes through the view lifecycle scope on the main thread. It is cancelled if
        // the view is destroyed first, and calling this with no view throws.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            webView.postWebMessage(message, Uri.EMPTY)
        }
    }

    companion object {
        internal fun openFileChooser(
            fragment: WebViewFragment,
            callback: ValueCallback<Array<Uri>>,
        ) {
            // With camera permission, the photo picker gets a content Uri to write into. Without
            // it, only an image file picker opens.
            if (fragment.permissionChecker.hasPermission(Manifest.permission.CAMERA)) {
                val launcher = fragment.activityLauncher
                val context = fragment.cameraPhotoStore.context
                // File the camera app writes the taken photo into.
                val photoFile = File.createTempFile(
                    "JPEG_${System.currentTimeMillis()}_",
                    ".jpg",
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                )
                // The authority string must match the FileProvider declared for the app, or this
                // call throws.
                val photoUri = FileProvider.getUriForFile(context, "com.fenvefen.timely.fileprovider", photoFile)
                launcher.openPhotoPicker(photoUri, callback)
            } else {
                fragment.activityLauncher.openFilePicker(fileUploadType = "image/*", webViewFileUploadCallback = callback)
            }
        }
    }
}
