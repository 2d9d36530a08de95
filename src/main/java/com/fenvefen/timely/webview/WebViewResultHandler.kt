/*
 * Function object whose behaviour is picked by kind, with callback and target taking a different
 * meaning in each branch. Kind 0 delivers a camera capture to a WebView upload callback. Kind 1
 * runs an action once a permission is granted, or shows a toast if it is refused. Kind 2 records a
 * camera denial in shared preferences and then opens the file chooser. Any other kind is a
 * one-shot predicate that keeps its state in a BooleanRef.
 */
package com.fenvefen.timely.webview

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.widget.Toast
import androidx.activity.result.ActivityResult
import kotlin.jvm.internal.Ref
import settings.PreferencesHolder

class WebViewResultHandler(private val callback: Any?, private val target: Any?, private val kind: Int) :
    (Any?) -> Any? {

    /**
     * Builds the kind-2 handler, with the fragment stored in target and the upload callback in
     * callback.
     */
    constructor(fragment: WebViewFragment, callback: ValueCallback<Array<Uri>>) : this(callback, fragment, 2)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val result = value as ActivityResult
                val fileCallback = callback as ValueCallback<Array<Uri>>
                val intent = result.data

                if (result.resultCode == Activity.RESULT_OK) {
                    // Fall back to the prepared capture Uri when the result carries no data
                    intent?.data?.let { fileCallback.onReceiveValue(arrayOf(it)) }
                        ?: fileCallback.onReceiveValue(arrayOf(target as Uri))
                } else {
                    // Passing null reports a cancelled or failed capture to the upload callback.
                    fileCallback.onReceiveValue(null)
                }
            }
            1 -> {
                if (value as Boolean) {
                    callback as () -> Unit
                    callback.invoke()
                } else {
                    (target as WebViewFragment).context?.let {
                        // Reached only when kind 1 sees a refused permission and the fragment is
                        // still attached to a context.
                        Toast.makeText(it, "Location permission is required to use Tap to Pay", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            2 -> {
                val granted = value as Boolean
                val fragment = target as WebViewFragment
                if (!granted) {
                    val prefs = (fragment.permissionChecker.preferences as PreferencesHolder).sharedPreferences
                    // The file chooser still opens after a denial, only without this flag being
                    // lost.
                    prefs.edit().putBoolean("cameraPermissionDenied", true).apply()
                }
                WebViewFragment.openFileChooser(fragment, callback as ValueCallback<Array<Uri>>)
            }
            // Sequence.minus's filter: drops the first element equal to target.
            else -> {
                val removed = callback as Ref.BooleanRef
                // Example: filtering [a, b, a] with target a returns false for the first a and
                // sets the flag, then true for b and for the second a.
                return if (!removed.element && value == target) {
                    removed.element = true
                    false
                } else {
                    true
                }
            }
        }
        // Kinds 0 to 2 return Unit; only the predicate branch returns a Boolean.
        return Unit
    }
}
