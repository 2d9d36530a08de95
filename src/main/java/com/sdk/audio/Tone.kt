/*
 * Holds raw audio bytes together with their AudioFormat and Duration. plus joins two tones end to
 * end, and toTrack turns one into a static AudioTrack whose buffer holds all of the data. The
 * companion's updateState performs the same cached reflective g call that decipher in
 * AudioAlertPlayer makes. Both use methodCache key -1683217788, so whichever runs first stores the
 * Method the other then reuses.
 */
package com.sdk.audio

import android.graphics.Color
import android.media.AudioFormat
import android.media.AudioTrack
import android.util.TypedValue
import android.view.KeyEvent
import com.sdk.runtime.Reflector
import java.lang.reflect.Method
import kotlin.time.Duration

internal class Tone(
    private val format: AudioFormat,
    private val duration: Duration,
    private val data: ByteArray
) {
    /**
     * The data arrays and durations are concatenated in order, so a + b plays a first.
     */
    operator fun plus(other: Tone): Tone {
        // Joining tones with different formats fails with IllegalArgumentException, and the
        // message names both formats.
        require(format == other.format) { "AudioFormat must match: $format != ${other.format}" }
        return Tone(format, duration + other.duration, data + other.data)
    }

    /**
     * Each call builds a new AudioTrack, with the buffer sized to exactly data.size bytes.
     */
    fun toTrack() = AudioTrack.Builder()
        .setAudioFormat(format)
        .setBufferSizeInBytes(data.size)
        .setTransferMode(AudioTrack.MODE_STATIC)
        .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
        .build().also {
            // A MODE_STATIC track must have its data written before play(), so the track returned
            // here is ready to play at once.
            it.write(data, 0, data.size)
        }

    companion object {
        // Invokes the reflectively loaded "g" step on the given state, caching the method.
        @JvmStatic
        fun updateState(state: Any?, mixed: Int, keyChar: Int) {
            try {
                val args = arrayOf<Any?>(state, mixed, keyChar)
                // Same cache key as the g lookup in AudioAlertPlayer.decipher, so a Method cached
                // by either call is reused by the other.
                var method = Reflector.methodCache[-1683217788]
                if (method == null) {
                    // The fraction's sign selects 35, 36 or 37 as loadClass's third argument: 36
                    // when it is zero.
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val cls = Reflector.loadClass(
                        Color.green(0).toChar(),
                        35921 - KeyEvent.normalizeMetaState(0),
                        36 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                    ) as Class<*>
                    method = cls.getMethod(
                        "g",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    Reflector.methodCache[-1683217788] = method
                }
                (method as Method)(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
