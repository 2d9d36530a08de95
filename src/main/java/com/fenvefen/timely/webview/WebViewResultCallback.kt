/*
 * Routes an activity result to the WebViewLaunchers callback field that matches kind. Kind 0 gets
 * the permission grant, kind 1 the picked content Uri, and any other kind the photo capture
 * ActivityResult.
 */
package com.fenvefen.timely.webview

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class WebViewResultCallback(private val owner: WebViewLaunchers, private val kind: Int)
    : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        // Each cast assumes this kind was paired with the contract registered for it in onCreate.
        when (kind) {
            0 -> owner.requestPermissionResultCallback(result as Boolean)
            1 -> owner.filePickerResultCallback(result as Uri?)
            else -> owner.photoPickerResultCallback(result as ActivityResult)
        }
    }
}
