package com.fenvefen.timely

import android.net.Uri
import android.webkit.ValueCallback

/**
 * kind 1 hands a picked file (null when the pick was cancelled) to the WebView's upload callback.
 */
class SwitchingFunction(private val callback: Any?, private val kind: Int) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        when (kind) {
            1 -> (callback as ValueCallback<Array<Uri>?>).onReceiveValue(uri?.let { arrayOf(it) })
        }
    }
}
