/*
 * Plays one of two prebuilt tones for an alert type. The constructor builds a single success tone
 * and a three-part alert tone from the injected factory. play() turns the type into an integer by
 * reflectively invoking a method whose name decipher produces at runtime, then maps that integer
 * through AlertSwitchMap.switchMap to 1 or 2 and plays the matching tone as a new AudioTrack. The
 * switch map is filled once in a static initializer by the same kind of lookup, using decode
 * instead of decipher. Every reflective helper caches its Method in Reflector.methodCache under a
 * fixed integer key, so the class loading runs only on the first miss.
 */
package com.sdk.audio

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.sdk.cipher.CipherState
import com.sdk.cipher.DecoderState
import com.sdk.runtime.Reflector
import com.stripe.hardware.status.AudioAlertType
import com.stripe.jvmcore.dagger.ForApplication
import java.lang.reflect.Method
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.NoWhenBranchMatchedException
import kotlin.time.Duration.Companion.milliseconds

@Singleton
internal class AudioAlertPlayer @Inject constructor(
    toneFactory: ToneFactory,
    @ForApplication private val context: Context,
) : AlertPlayable {

    /**
     * Half-second 1500 Hz tone at full intensity, chosen when the switch map yields 1.
     */
    private val successTone = toneFactory.createTone(
        duration = 500.milliseconds,
        hz = 1500.0,
        intensityPercentage = 1.0f
    )

    /**
     * Three 200 ms segments joined with Tone.plus: 750 Hz, then a 0 Hz segment at zero intensity,
     * then 750 Hz again, 600 ms in total; plus requires all three to share one AudioFormat, so
     * mismatched factory output fails construction with IllegalArgumentException.
     */
    private val alertTone = toneFactory.createTone(
        duration = 200.milliseconds,
        hz = 750.0,
        intensityPercentage = 1.0f
    ) + toneFactory.createTone(
        duration = 200.milliseconds,
        hz = 0.0,
        intensityPercentage = 0.0f,
    ) + toneFactory.createTone(
        duration = 200.milliseconds,
        hz = 750.0,
        intensityPercentage = 1.0f
    )

    override fun play(type: AudioAlertType) {
        val switchMap = AlertSwitchMap.switchMap
        val index = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            // For a positive uptime the sign term is 1, so seedChar is 1 - 1 = 0; an uptime of
            // exactly zero would give seedChar 1.
            val seedChar = (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
            // decipher uses only the low 16 bits of this value, through offset.toChar().
            val offset = ImageFormat.getBitsPerPixel(0) + 1319883636
            val out = arrayOfNulls<Any>(1)
            decipher(
                "\ud537\uce6b\uf928\ua6e2\ub414\uea57\ub3bb",
                seedChar,
                "\u0000\u0000\u0000\u0000",
                "\u73fc\uabd3\u8b4e\u6dca",
                offset,
                out
            )
            // The deciphered string names a no-argument method that is invoked on type; its Int
            // result indexes switchMap, and a value outside the array throws
            // ArrayIndexOutOfBoundsException.
            AudioAlertType::class.java.getMethod(out[0] as String).invoke(type) as Int
        } catch (e: Throwable) {
            // Rethrows the cause of a reflective wrapper exception, so callers see the exception
            // thrown inside the invoked method; the same pattern recurs in every reflective helper
            // below.
            throw e.cause ?: e
        }
        // Entries never set by AlertSwitchMap stay 0 and reach the else branch, as does any other
        // value besides 1 and 2.
        when (switchMap[index]) {
            1 -> successTone
            2 -> alertTone
            else -> throw NoWhenBranchMatchedException()
        }
            .toTrack()
            .play()
    }

    companion object {
        private var longKey: Long = 0L
        private var intKey: Int = 0
        private var charKey: Char = '\u0000'
        private val TAG = AudioAlertPlayer::class.simpleName

        /**
         * Runs when the companion is first initialized, so the three key fields hold their set
         * values before decipher reads them.
         */
        init {
            initKeys()
        }

        @JvmStatic
        fun initKeys() {
            longKey = 2004940244498869873L
            intKey = -1656918415
            charKey = '\udd0a'
        }

        /**
         * Rebuilds a string one char per iteration. Each iteration gets two indices, first and
         * second, from the reflective f and h calls on state. It updates state through g and
         * produces a char with j, then stores that char into keyCopy[second]. state.keyChar goes
         * into mixed[second], and the output char XORs that value with the input char and the
         * folded key fields. The result goes to out[0]. seedChars needs at least four chars and
         * keyChars at least three.
         */
        @JvmStatic
        private fun decipher(
            encoded: String,
            seedChar: Char,
            keyChars: String,
            seedChars: String,
            offset: Int,
            out: Array<Any?>,
        ) {
            val seed = seedChars.toCharArray()
            val key = keyChars.toCharArray()
            val input = encoded.toCharArray()
            val state = CipherState()
            val mixed = CharArray(seed.size)
            val keyCopy = CharArray(key.size)
            // The copies are what the loop mutates, so each call starts from the same seed and key
            // chars.
            System.arraycopy(seed, 0, mixed, 0, seed.size)
            System.arraycopy(key, 0, keyCopy, 0, key.size)
            mixed[0] = (mixed[0].code xor seedChar.code).toChar()
            // Adds the low 16 bits of offset to key char 2, wrapping at 16 bits when converted
            // back to a char.
            keyCopy[2] = (keyCopy[2].code + offset.toChar().code).toChar()
            val output = CharArray(input.size)
            state.index = 0
            while (state.index < input.size) {
                val first = try {
                    // The Method is looked up only on a cache miss; the platform calls feeding
                    // loadClass are evaluated only then.
                    var method = Reflector.methodCache[-1775083846]
                    if (method == null) {
                        val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (Reflector.loadClass(
                            Drawable.resolveOpacity(0, 0).toChar(),
                            22955 - (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1),
                            30 - (ViewConfiguration.getScrollBarSize() shr 8),
                        ) as Class<*>).getMethod("f", Any::class.java)
                        Reflector.methodCache[-1775083846] = method
                    }
                    (method as Method)(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val second = try {
                    var method = Reflector.methodCache[2020083756]
                    if (method == null) {
                        method = (Reflector.loadClass(
                            (29790 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                            34458 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            23 - TextUtils.indexOf("", "", 0),
                        ) as Class<*>).getMethod("h", Any::class.java)
                        Reflector.methodCache[2020083756] = method
                    }
                    (method as Method)(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Indexing by state.index % 4 cycles over the four mixed chars. The largest
                // possible product, 65535 * 32718 = 2,144,174,130, still fits in an Int.
                val mixedValue = mixed[state.index % 4].code * 32718
                val keyValue = keyCopy[first]
                try {
                    var method = Reflector.methodCache[-1683217788]
                    if (method == null) {
                        val cls = Reflector.loadClass(
                            TextUtils.indexOf("", "", 0, 0).toChar(),
                            35921 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            35 - TextUtils.indexOf("", '0', 0),
                        ) as Class<*>
                        method = cls.getMethod(
                            "g",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        Reflector.methodCache[-1683217788] = method
                    }
                    (method as Method)(null, state, mixedValue, keyValue.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // second selects both the mixed char fed to j and the slots overwritten just
                // below.
                val mixedSecond = mixed[second].code * 32718
                val keySecond = keyCopy[first]
                val nextChar = try {
                    var method = Reflector.methodCache[364753439]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val cls = Reflector.loadClass(
                            (31296 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                            23969 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                            30 - View.MeasureSpec.getSize(0),
                        ) as Class<*>
                        method = cls.getMethod(
                            "j",
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        Reflector.methodCache[364753439] = method
                    }
                    (method as Method)(null, mixedSecond, keySecond.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing j's char back means later iterations read an updated key rather than the
                // original keyChars.
                keyCopy[second] = nextChar
                // state.keyChar is read after g and j have run, so it reflects this iteration's
                // updates.
                mixed[second] = state.keyChar
                val current = mixed[second]
                val index = state.index
                // Each key field is XORed with the same 64-bit constant. The int term is then cut
                // to 32 bits and the char term to 16 bits, and the whole XOR is cut to one char.
                output[index] = (
                    (current.code xor input[index].code).toLong() xor
                        (longKey xor 0x1bd2fa879d3d6e71L) xor
                        (intKey.toLong() xor 0x1bd2fa879d3d6e71L).toInt().toLong() xor
                        (charKey.code.toLong() xor 0x1bd2fa879d3d6e71L).toInt().toChar().code.toLong()
                    ).toInt().toChar()
                state.index = index + 1
            }
            // The result always has the same length as encoded.
            out[0] = String(output)
        }
    }

    /**
     * Builds, once, the table play() uses to turn an alert type's integer into 1 for SUCCESS or 2
     * for ALERT.
     */
    internal class AlertSwitchMap {
        companion object {
            private var key: Long = 0L

            @JvmField
            val switchMap: IntArray

            init {
                initKey()
                // Sized to the enum's constant count; unset slots stay 0, which play() rejects.
                val map = IntArray(AudioAlertType.values().size)
                try {
                    val type = AudioAlertType.SUCCESS
                    val index = try {
                        val offset = 50497 - View.resolveSizeAndState(0, 0, 0)
                        val out = arrayOfNulls<Any>(1)
                        // Both blocks decode the same encoded string, so the same method name is
                        // invoked on SUCCESS and ALERT; only the platform call feeding the seed
                        // differs.
                        decode("\u4a3e\u8f62\uc0b7\u05fb\u5f3b\u9075\ud5bb", offset, out)
                        AudioAlertType::class.java.getMethod(out[0] as String).invoke(type) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    map[index] = 1
                } catch (e: NoSuchFieldError) {
                    // skipped when the constant is missing at runtime
                }
                try {
                    val type = AudioAlertType.ALERT
                    val index = try {
                        val offset = 50497 - (android.os.Process.myPid() shr 22)
                        val out = arrayOfNulls<Any>(1)
                        decode("\u4a3e\u8f62\uc0b7\u05fb\u5f3b\u9075\ud5bb", offset, out)
                        AudioAlertType::class.java.getMethod(out[0] as String).invoke(type) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    map[index] = 2
                } catch (e: NoSuchFieldError) {
                    // skipped when the constant is missing at runtime
                }
                // Assigned only after both blocks, so a constant skipped by NoSuchFieldError
                // leaves its slot at 0.
                switchMap = map
            }

            /**
             * decode passes the same DecoderState as both state arguments; the Long result is
             * XORed with the folded key there.
             */
            private fun transformChar(code: Int, state: DecoderState, other: DecoderState): Long {
                try {
                    val args = arrayOf<Any?>(code, state, other)
                    var method = Reflector.methodCache[-630550250]
                    if (method == null) {
                        val cls = Reflector.loadClass(
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            17840 - TextUtils.lastIndexOf("", '0', 0, 0),
                            37 - Gravity.getAbsoluteGravity(0, 0),
                        ) as Class<*>
                        method = cls.getMethod(
                            "r",
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        Reflector.methodCache[-630550250] = method
                    }
                    return (method as Method)(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            /**
             * The loops in decode change state.index only through this call, so q must advance it
             * for those loops to end.
             */
            private fun advance(state: DecoderState, other: DecoderState) {
                try {
                    val args = arrayOf<Any?>(state, other)
                    var method = Reflector.methodCache[-79811170]
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cls = Reflector.loadClass(
                            (View.MeasureSpec.getSize(0) + 64584).toChar(),
                            25733 - KeyEvent.keyCodeFromString(""),
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 23,
                        ) as Class<*>
                        method = cls.getMethod(
                            "q",
                            Any::class.java,
                            Any::class.java
                        )
                        Reflector.methodCache[-79811170] = method
                    }
                    (method as Method)(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            /**
             * Called from the init block before either decode call, so decode reads the set key.
             */
            @JvmStatic
            fun initKey() {
                key = 7708424996694452935L
            }

            /**
             * Runs two passes over the input. The first transforms each char through r, XORs it
             * with the folded key, advances state and stores a Long. The second pass resets
             * state.index to 0 and cuts each Long to a char. The result goes to out[0].
             */
            @JvmStatic
            private fun decode(encoded: String, seed: Int, out: Array<Any?>) {
                val chars = encoded.toCharArray()
                val state = DecoderState().apply {
                    this.seed = seed
                }
                val values = LongArray(chars.size)
                state.index = 0
                while (state.index < chars.size) {
                    val index = state.index
                    val current = chars[index]
                    values[index] =
                        transformChar(current.code, state, state) xor (key xor 0xCD47B68926CA096L)
                    advance(state, state)
                }
                val charArray = CharArray(values.size)
                state.index = 0
                while (state.index < chars.size) {
                    val index = state.index
                    // toInt().toChar() keeps only the low 16 bits of each value.
                    charArray[index] = values[index].toInt().toChar()
                    advance(state, state)
                }
                out[0] = String(charArray)
            }
        }
    }
}
