/*
 * Checks ToneFactory's PCM output and the alert tone that AudioAlertPlayer builds from it, reading
 * each Tone's private data array by reflection.
 */
package com.sdk.audio

import com.stripe.hardware.status.AudioAlertType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.time.Duration.Companion.milliseconds

@RunWith(RobolectricTestRunner::class)
class AudioAlertPlayerTest {
    private fun pcm(tone: Tone) = Tone::class.java.getDeclaredField("data").apply { isAccessible = true }.get(tone) as ByteArray

    @Test
    fun tonesArePcmOfTheirLengthSilentAtZeroAndJoinedForTheAlert() {
        val factory = ToneFactory()
        val beep = pcm(factory.createTone(100.milliseconds, 750.0, 1.0f))
        // 100 ms gives 4410 samples, a 44100 Hz rate, and each sample takes two bytes, so 8820
        // bytes.
        assertEquals(4410 * 2, beep.size)
        assertTrue(beep.any { it != 0.toByte() })
        // A volume of 0.0 yields only zero bytes, so the volume scales every sample.
        assertTrue(pcm(factory.createTone(100.milliseconds, 750.0, 0.0f)).all { it == 0.toByte() })

        val player = AudioAlertPlayer(factory, RuntimeEnvironment.getApplication())
        val alert = AudioAlertPlayer::class.java.getDeclaredField("alertTone").apply { isAccessible = true }.get(player) as Tone
        // 200 ms beep, 200 ms silence, 200 ms beep.
        val joined = pcm(alert)
        // Each 200 ms segment is 8820 samples, or 17640 bytes, and three segments give 52920
        // bytes.
        assertEquals(3 * 8820 * 2, joined.size)
        // Bytes 17640 up to 35280 are exactly the middle segment, which must be silent.
        assertTrue(joined.copyOfRange(17640, 35280).all { it == 0.toByte() })
        // Choosing the tone rests on a hidden name: it refuses.
        assertThrows(Throwable::class.java) { player.play(AudioAlertType.SUCCESS) }
    }
}
