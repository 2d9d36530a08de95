package com.fenvefen.timely.webview

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import settings.PreferencesHolder

class FileChooserChromeClient(
    private val fragment: WebViewFragment
) : WebChromeClient() {
    @SuppressLint("QueryPermissionsNeeded")
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // When the touched element gives no URL, nothing is launched.
        val newWindowUrl = view.hitTestResult.extra

        if (newWindowUrl != null) {
            // If the fragment is detached, activity is null and the launch is skipped.
            fragment
                .activity
                ?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(newWindowUrl)))
        }

        // The default implementation returns false, so the WebView itself opens no new window.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onShowFileChooser(
        webView: WebView,
        webViewFileUploadCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        val acceptTypes = fileChooserParams.acceptTypes

        when (acceptTypes.contains("image/*")) {
            true -> with(fragment.permissionChecker) {
                // Ask for the camera only if it is not granted and was not denied before
                if (!hasPermission(Manifest.permission.CAMERA) &&
                    !(preferences as PreferencesHolder).sharedPreferences.getBoolean("cameraPermissionDenied", false)
                ) {
                    fragment.activityLauncher.requestPermission(
                        permission = Manifest.permission.CAMERA,
                        callback = WebViewResultHandler(fragment, webViewFileUploadCallback)::invoke
                    )
                } else {
                    WebViewFragment.openFileChooser(fragment, webViewFileUploadCallback)
                }
            }

            else -> fragment.activityLauncher.openFilePicker("*/*", webViewFileUploadCallback)
        }

        // Returning true tells the WebView that this client will deliver the upload result through
        // the callback.
        return true
    }
}
