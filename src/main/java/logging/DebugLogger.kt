/*
 * Writes app messages to logcat under one tag, plus fixed success and failure lines.
 */
package logging

import android.util.Log

object DebugLogger {
    private const val TAG = "Timely"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun info() {
        Log.i(TAG, "succeeded")
    }

    fun error() {
        Log.e(TAG, "failed")
    }
}
