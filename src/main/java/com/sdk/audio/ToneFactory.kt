package com.sdk.audio

import android.media.AudioFormat
import javax.inject.Inject
import kotlin.math.PI
import kotlin.math.sin
import kotlin.time.Duration

/**
 * Builds sine tones as 16-bit mono PCM. Every tone shares one AudioFormat, so tones can be joined
 * with Tone.plus.
 */
internal class ToneFactory @Inject constructor() {
    private val format = AudioFormat.Builder()
        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
        .setSampleRate(SAMPLE_RATE)
        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
        .build()

    /**
     * A tone of [hz] lasting [duration]; [intensityPercentage] scales the amplitude from 0 (silence)
     * to 1 (full scale).
     */
    fun createTone(duration: Duration, hz: Double, intensityPercentage: Float): Tone {
        val samples = (SAMPLE_RATE * duration.inWholeMilliseconds / 1000).toInt()
        val amplitude = Short.MAX_VALUE * intensityPercentage
        val data = ByteArray(samples * 2)
        for (i in 0 until samples) {
            val value = (amplitude * sin(2 * PI * hz * i / SAMPLE_RATE)).toInt()
            // Little-endian, as AudioTrack expects for 16-bit PCM.
            data[2 * i] = value.toByte()
            data[2 * i + 1] = (value shr 8).toByte()
        }
        return Tone(format, duration, data)
    }

    private companion object {
        const val SAMPLE_RATE = 44100
    }
}
