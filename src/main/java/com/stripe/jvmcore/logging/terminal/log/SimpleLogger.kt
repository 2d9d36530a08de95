package com.stripe.jvmcore.logging.terminal.log

import android.util.Log

/**
 * Writes the start [T] and the end [R] of each traced operation to the Android log under the
 * operation's tag; a disabled logger writes nothing.
 */
class SimpleLogger<T, R>(private val enabled: Boolean) {
    fun startOperation(trace: T, tag: String) {
        if (enabled) Log.d(tag, "start $trace")
    }

    fun endOperation(result: R, tag: String) {
        if (enabled) Log.d(tag, "end $result")
    }
}
