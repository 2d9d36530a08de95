/*
 * Builds an RpcRequestInfo from an RpcRequest by reading seven of its public fields through
 * reflection. toRequestInfo produces the request class name, every field name and several
 * constructor parameter types at run time with one of two private string decoders, then uses them
 * with Class.forName and getField. decodeShifted rebuilds a string from the byte or short table
 * under the int keys, and decodeDigraph rebuilds one two characters at a time from the character
 * table. Both decoders hand part of their work to Methods stored in ReflectionCache.methodCache
 * under fixed int keys, so later calls with the same key reuse the stored Method.
 */
package com.app.rpc

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.compose.ui.semantics.p_2
import com.s.o.CipherParams
import com.app.cipher.DecodeState
import com.app.loader.ReflectionCache
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.proto.net.rpc.base.RpcRequest
import kotlin.jvm.internal.DefaultConstructorMarker
import okio.ByteString
import java.lang.reflect.Method

object RpcRequestReader {
    /**
     * Int keys for the cached two-int and four-argument methods: lengthKey goes with lengthSeed,
     * indexKey with offset, and textKey with the seed. indexKey and lengthKey are also xored with
     * a fixed long constant wherever table indexes and lengths are computed. No field of this
     * object is reassigned in the shown code.
     */
    private var textKey = 1664236911
    private var indexKey = 1767469497
    private var lengthKey = -461542323
    /**
     * decodeShifted reads byteTable when it is non-null and shortTable otherwise, and xors each
     * entry with the long constant before truncating it. Because byteTable starts as an empty
     * array rather than null, the byte path is the one taken.
     */
    private var shortTable: ShortArray? = null
    private var byteTable: ByteArray? = byteArrayOf()
    /**
     * On every decodeDigraph call, each char of charTable is mapped through a cached single-int
     * method into a local copy, and that copy is the table being indexed.
     */
    private var charTable: CharArray? = charArrayOf()
    /**
     * charKey passes through the same cached method to give the table's row width.
     */
    private var charKey = '\ue437'

    /**
     * Reads the fields of [request] by reflection and copies them into a [RpcRequestInfo].
     * Missing device or version info is replaced by an instance built with all default values.
     */
    @JvmStatic
    fun toRequestInfo(value: String, request: RpcRequest): RpcRequestInfo {
        // Each decoder writes its result into slot 0 of a one-element array, and the caller casts
        // that slot to String.
        val classOut = arrayOfNulls<Any>(1)
        // TextUtils.indexOf finds nothing in an empty string and returns -1, so the third argument
        // here is 2024845098.
        decodeShifted(
            1927012881 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
            ((ViewConfiguration.getScrollBarSize() shr 8) + 65).toShort(),
            TextUtils.indexOf("", '0', 0, 0) + 2024845099,
            13 - View.getDefaultSize(0, 0),
            (MotionEvent.axisFromString("") + 1).toByte(),
            classOut
        )
        // This decoded class name is reused for every field lookup below, so each Class.forName
        // call resolves the same class.
        val requestClassName = classOut[0] as String

        val firstNumberClass = Class.forName(requestClassName)
        val firstNumberOut = arrayOfNulls<Any>(1)
        decodeDigraph(
            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 1,
            "",
            (67 - android.os.Process.getGidForName("")).toByte(),
            firstNumberOut
        )
        // getField only finds public fields, including inherited ones, and throws
        // NoSuchFieldException otherwise. getLong needs a field whose value widens to long.
        val firstNumber = firstNumberClass.getField(firstNumberOut[0] as String).getLong(request)

        val firstTextClass = Class.forName(requestClassName)
        val firstTextOut = arrayOfNulls<Any>(1)
        // Color.blue(0) is 0, so the shift passed here is 64.
        decodeDigraph(
            TextUtils.getOffsetBefore("", 0) + 13,
            "",
            (64 - Color.blue(0)).toByte(),
            firstTextOut
        )
        // Text fields are read as nullable String, so a null value passes straight into
        // RpcRequestInfo, while a non-String value would fail the cast.
        val firstText = firstTextClass.getField(firstTextOut[0] as String).get(request) as String?

        val secondTextClass = Class.forName(requestClassName)
        val threadTime = SystemClock.currentThreadTimeMillis()
        val secondTextOut = arrayOfNulls<Any>(1)
        decodeShifted(
            1927012921 - threadTime.compareTo(-1L),
            (-1 - ExpandableListView.getPackedPositionChild(0L)).toShort(),
            View.resolveSize(0, 0) + 2024845107,
            KeyEvent.normalizeMetaState(0) - 11,
            (android.os.Process.getGidForName("") + 1).toByte(),
            secondTextOut
        )
        val secondText = secondTextClass.getField(secondTextOut[0] as String).get(request) as String?

        val deviceInfoClass = Class.forName(requestClassName)
        val deviceInfoOut = arrayOfNulls<Any>(1)
        decodeDigraph(
            11 - (ViewConfiguration.getPressedStateDuration() shr 16),
            "",
            (68 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toByte(),
            deviceInfoOut
        )
        // Only a null device info leads to building a default instance; a present one is passed
        // through unchanged.
        var deviceInfo = deviceInfoClass.getField(deviceInfoOut[0] as String).get(request) as DeviceInfo?
        if (deviceInfo == null) {
            // Calls the synthetic default-arguments constructor with every default bit set
            deviceInfo = try {
                // The eighteen slots match the parameter list built below: sixteen declared
                // parameters, the int mask in slot 16 and the DefaultConstructorMarker in slot 17,
                // which stays null. The declared-parameter slots also stay null, because the mask
                // marks every one of them for its default.
                val arguments = arrayOfNulls<Any>(18)
                // 65535 is 0xFFFF, which has the sixteen low bits set, one for each of parameters
                // 0 through 15. With bit n set, the synthetic constructor ignores argument n and
                // uses that parameter's default.
                arguments[16] = 65535
                val typeNameOut = arrayOfNulls<Any>(1)
                decodeDigraph(
                    40 - KeyEvent.getDeadChar(0, 0),
                    "",
                    (TextUtils.indexOf("", '0', 0) + 65).toByte(),
                    typeNameOut
                )
                // If a decoded name does not resolve, Class.forName throws ClassNotFoundException,
                // which leaves this try through the catch below.
                val deviceInfoType = Class.forName(typeNameOut[0] as String)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val complexFloat = TypedValue.complexToFloat(0)
                // Five parameter types come from decoded names and the rest are String,
                // ByteString, primitive int and the marker. The array must match the declared
                // constructor exactly, or getDeclaredConstructor throws NoSuchMethodException.
                val parameterTypes = arrayOfNulls<Class<*>>(18)
                val firstTypeOut = arrayOfNulls<Any>(1)
                decodeShifted(
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 1927012935,
                    (52 - TextUtils.lastIndexOf("", '0')).toShort(),
                    TextUtils.getOffsetBefore("", 0) + 2024845098,
                    (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1) + 25,
                    (android.os.Process.myPid() shr 22).toByte(),
                    firstTypeOut
                )
                parameterTypes[0] = Class.forName(firstTypeOut[0] as String)
                parameterTypes[1] = String::class.java
                val secondTypeOut = arrayOfNulls<Any>(1)
                decodeDigraph(
                    AndroidCharacter.getMirror('0').code - 5,
                    "",
                    (110 - TextUtils.getCapsMode("", 0, 0)).toByte(),
                    secondTypeOut
                )
                val secondType = Class.forName(secondTypeOut[0] as String)
                val thirdTypeOut = arrayOfNulls<Any>(1)
                decodeDigraph(
                    TextUtils.indexOf("", "") + 46,
                    "",
                    (35 - ExpandableListView.getPackedPositionChild(0L)).toByte(),
                    thirdTypeOut
                )
                val thirdType = Class.forName(thirdTypeOut[0] as String)
                val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                val pointLength = PointF.length(0.0f, 0.0f)
                val minVolume = AudioTrack.getMinVolume()
                val fourthTypeOut = arrayOfNulls<Any>(1)
                decodeShifted(
                    1927012986 - groupPosition.compareTo(0L),
                    ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) - 123).toShort(),
                    2024845098 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                    TextUtils.getCapsMode("", 0, 0) + 27,
                    Color.argb(0, 0, 0, 0).toByte(),
                    fourthTypeOut
                )
                val fourthType = Class.forName(fourthTypeOut[0] as String)
                val fifthTypeOut = arrayOfNulls<Any>(1)
                decodeDigraph(
                    ExpandableListView.getPackedPositionType(0L) + 38,
                    "",
                    (47 - Gravity.getAbsoluteGravity(0, 0)).toByte(),
                    fifthTypeOut
                )
                val fifthType = Class.forName(fifthTypeOut[0] as String)
                // The mask parameter is declared as primitive int, so the lookup needs the
                // primitive class; the boxed Integer class would not match.
                val intType = Int::class.javaPrimitiveType
                parameterTypes[2] = secondType
                parameterTypes[3] = thirdType
                parameterTypes[4] = String::class.java
                parameterTypes[5] = String::class.java
                parameterTypes[6] = String::class.java
                parameterTypes[7] = String::class.java
                parameterTypes[8] = fourthType
                parameterTypes[9] = String::class.java
                parameterTypes[10] = String::class.java
                parameterTypes[11] = String::class.java
                parameterTypes[12] = String::class.java
                parameterTypes[13] = String::class.java
                parameterTypes[14] = fifthType
                parameterTypes[15] = ByteString::class.java
                parameterTypes[16] = intType
                parameterTypes[17] = DefaultConstructorMarker::class.java
                // newInstance unboxes slot 16 into the int mask and passes null for every
                // reference slot.
                deviceInfoType.getDeclaredConstructor(*parameterTypes).newInstance(*arguments) as DeviceInfo
            } catch (e: Throwable) {
                // A failure inside the constructor arrives wrapped in InvocationTargetException,
                // so rethrowing its cause surfaces the constructor's own exception. An exception
                // with no cause is rethrown unchanged.
                throw e.cause ?: e
            }
        }

        val versionInfoClass = Class.forName(requestClassName)
        val versionGroupPosition = ExpandableListView.getPackedPositionForGroup(0)
        val versionInfoOut = arrayOfNulls<Any>(1)
        decodeDigraph(
            versionGroupPosition.compareTo(0L) + 12,
            "",
            (KeyEvent.normalizeMetaState(0) + 99).toByte(),
            versionInfoOut
        )
        // As with device info, a null value here is replaced by a default instance from the
        // six-parameter synthetic constructor.
        var versionInfo = versionInfoClass.getField(versionInfoOut[0] as String).get(request) as VersionInfoPb?
        if (versionInfo == null) {
            // Calls the synthetic default-arguments constructor with every default bit set
            versionInfo = try {
                // Slot 2 holds 0 rather than null because parameter 2 is a primitive int, and
                // reflection cannot unbox null into it. Slot 4 is the mask, and slot 5, the
                // marker, is left null.
                val arguments = arrayOfNulls<Any>(6)
                arguments[2] = 0
                // 15 is binary 1111, which marks parameters 0 to 3 for their defaults, so the 0 in
                // slot 2 is replaced by that parameter's default anyway.
                arguments[4] = 15
                val typeNameOut = arrayOfNulls<Any>(1)
                decodeDigraph(
                    43 - TextUtils.indexOf("", "", 0, 0),
                    "",
                    (TextUtils.getTrimmedLength("") + 4).toByte(),
                    typeNameOut
                )
                val versionInfoType = Class.forName(typeNameOut[0] as String)
                val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                val parameterTypes = arrayOfNulls<Class<*>>(6)
                val firstTypeOut = arrayOfNulls<Any>(1)
                decodeDigraph(
                    54 - groupPosition.compareTo(0L),
                    "",
                    (36 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toByte(),
                    firstTypeOut
                )
                parameterTypes[0] = Class.forName(firstTypeOut[0] as String)
                parameterTypes[1] = String::class.java
                val intType = Int::class.javaPrimitiveType
                parameterTypes[2] = intType
                parameterTypes[3] = ByteString::class.java
                parameterTypes[4] = intType
                parameterTypes[5] = DefaultConstructorMarker::class.java
                // The order must be: decoded type, String, int, ByteString, int mask, marker.
                versionInfoType.getDeclaredConstructor(*parameterTypes).newInstance(*arguments) as VersionInfoPb
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        val thirdTextClass = Class.forName(requestClassName)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val thirdTextOut = arrayOfNulls<Any>(1)
        decodeShifted(
            TextUtils.indexOf("", '0', 0, 0) + 1927013040,
            (Drawable.resolveOpacity(0, 0) + 54).toShort(),
            (ViewConfiguration.getLongPressTimeout() shr 16) + 2024845111,
            -12 - View.MeasureSpec.getSize(0),
            (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toByte(),
            thirdTextOut
        )
        val thirdText = thirdTextClass.getField(thirdTextOut[0] as String).get(request) as String?

        val secondNumberClass = Class.forName(requestClassName)
        val secondNumberOut = arrayOfNulls<Any>(1)
        decodeDigraph(
            9 - (ViewConfiguration.getFadingEdgeLength() shr 16),
            "",
            (TextUtils.indexOf("", '0', 0) + 108).toByte(),
            secondNumberOut
        )
        // As with the first number, this field must be public and hold a value that widens to
        // long.
        val secondNumber = secondNumberClass.getField(secondNumberOut[0] as String).getLong(request)
        // The caller's value goes last, after the seven reflected values, in the order the
        // constructor takes them.
        return RpcRequestInfo(firstNumber, firstText, secondText, deviceInfo, versionInfo, thirdText, secondNumber, value)
    }

    /**
     * Decodes a string from the byte or short table, walking backwards from [offset]
     * and adding each shifted, xored entry to the previous character.
     */
    private fun decodeShifted(offset: Int, shift: Short, seed: Int, lengthSeed: Int, xorKey: Byte, out: Array<Any?>) {
        // state carries index, position, current and previous between this method and the
        // reflected decoding call, and builder collects the output characters.
        val state = DecodeState()
        val builder = StringBuilder()
        val lengthKeyValue = lengthKey
        // The length first comes from a cached two-int method applied to lengthSeed and lengthKey.
        // A result of -1 means the length has to be read from the table itself.
        var length = try {
            val cache = ReflectionCache.methodCache
            // Cache key 2072421717 is shared with the index lookup below. Whichever lookup runs
            // first stores the Method that the other reuses, whatever class arguments it was
            // given.
            var method = cache.get(2072421717)
            if (method == null) {
                val loaded = ReflectionCache.loadClass(
                    (android.os.Process.myTid() shr 22).toChar(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 26339,
                    29 - TextUtils.indexOf("", '0', 0)
                ) as Class<*>
                method = loaded.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                cache.put(2072421717, method)
            }
            (method as Method).invoke(null, lengthSeed, lengthKeyValue) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // fromTable is 1 when the length came from the table and 0 otherwise, and it is also added
        // to the starting index below.
        val fromTable = if (length == -1) 1 else 0
        if (fromTable != 0) {
            var bytes = byteTable
            if (bytes != null) {
                // Each byte is mapped through a cached single-int method into a local array. The
                // byteTable field is not changed, and the mapped copy is not read after this
                // branch.
                val decoded = ByteArray(bytes.size)
                for (index in bytes.indices) {
                    val current = bytes[index]
                    val byteValue = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache.get(229236)
                        if (method == null) {
                            val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                            method = (ReflectionCache.loadClass(
                                TextUtils.getOffsetBefore("", 0).toChar(),
                                37646 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                28 - groupPosition.compareTo(0L)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            cache.put(229236, method)
                        }
                        (method as Method).invoke(null, current.toInt()) as Byte
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[index] = byteValue
                }
                bytes = decoded
            }
            if (bytes != null) {
                // The length byte is read from byteTable as it stands, at an index that a cached
                // method derives from offset and indexKey.
                val source = byteTable
                val indexKeyValue = indexKey
                val tableIndex = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(2072421717)
                    if (method == null) {
                        val loaded = ReflectionCache.loadClass(
                            TextUtils.getCapsMode("", 0, 0).toChar(),
                            View.resolveSizeAndState(0, 0, 0) + 26339,
                            View.MeasureSpec.getMode(0) + 30
                        ) as Class<*>
                        method = loaded.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache.put(2072421717, method)
                    }
                    (method as Method).invoke(null, offset, indexKeyValue) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The table entry and lengthKey are each xored with the long constant, then summed
                // and truncated to a signed byte. The result lies in -128..127, and only a
                // positive value leads to decoding.
                length = ((source!![tableIndex].toLong() xor 0x13887d98e47d6c56L).toInt().toByte()
                        + (lengthKey.toLong() xor 0x13887d98e47d6c56L).toInt()).toByte().toInt()
            } else {
                // Without a byte table, the length is taken from shortTable at offset plus the
                // decoded indexKey, with the same xors and the sum truncated to a signed short.
                length = ((shortTable!![offset + (indexKey.toLong() xor 0x13887d98e47d6c56L).toInt()].toLong()
                        xor 0x13887d98e47d6c56L).toInt().toShort()
                        + (lengthKey.toLong() xor 0x13887d98e47d6c56L).toInt()).toShort().toInt()
            }
        }
        // A zero or negative length skips decoding, which leaves the output as an empty string.
        if (length > 0) {
            // On the short path the stored length sits at base = offset + decoded indexKey. With
            // length 4 and fromTable 1, the walk starts at base+3 and reads base+3, base+2 and
            // base+1, stopping just above the length entry. With fromTable 0, it reads base+2 down
            // to base.
            state.index = offset + length - 2 + (indexKey.toLong() xor 0x13887d98e47d6c56L).toInt() + fromTable
            val textKeyValue = textKey
            // The cached four-argument method receives state, seed, textKey and builder. Its
            // result is cast to StringBuilder, and state.current is then appended as the first
            // output character.
            val appended = try {
                val cache = ReflectionCache.methodCache
                var method = cache.get(-1110082846)
                if (method == null) {
                    val uptime = SystemClock.uptimeMillis()
                    val loaded = ReflectionCache.loadClass(
                        ((KeyEvent.getMaxKeyCode() shr 16) + 23910).toChar(),
                        (ViewConfiguration.getScrollBarSize() shr 8) + 25057,
                        16 - uptime.compareTo(0L)
                    ) as Class<*>
                    method = loaded.getMethod(
                        "",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    )
                    cache.put(-1110082846, method)
                }
                (method as Method).invoke(null, state, seed, textKeyValue, builder)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (appended as StringBuilder).append(state.current)
            // Each later character is stored as a difference from the one before it, so previous
            // holds the base for the next character.
            state.previous = state.current
            // This xored copy is local, and only whether it is null matters: it chooses byte
            // entries over short ones in the loop.
            var bytes = byteTable
            if (bytes != null) {
                val decoded = ByteArray(bytes.size)
                for (index in bytes.indices) {
                    decoded[index] = (bytes[index].toLong() xor 0x13887d98e47d6c56L).toInt().toByte()
                }
                bytes = decoded
            }
            val useBytes = bytes != null
            // The first character has already been appended, so position starts at 1.
            state.position = 1
            // The loop adds length - 1 characters after the first and reads entries from
            // state.index downward, so the table holds each string's deltas in reverse order.
            while (state.position < length) {
                if (useBytes) {
                    // For a byte entry of 120 and a shift of 10, the sum 130 wraps to -126 as a
                    // byte, is xored with xorKey and is then added to the previous character's
                    // code. toChar keeps the low 16 bits, so a negative delta steps backward. For
                    // example, previous 'a' (97) plus a delta of 3 gives 'd'.
                    val entry = (byteTable!![state.index--].toLong() xor 0x13887d98e47d6c56L).toInt().toByte()
                    state.current = (state.previous.code + ((entry + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                } else {
                    // The short path works the same way, except that the sum wraps into the signed
                    // short range.
                    val entry = (shortTable!![state.index--].toLong() xor 0x13887d98e47d6c56L).toInt().toShort()
                    state.current = (state.previous.code + ((entry + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                }
                builder.append(state.current)
                state.previous = state.current
                state.position = state.position + 1
            }
        }
        // The string is written even when nothing was decoded, so out[0] always ends up a String.
        out[0] = builder.toString()
    }

    /**
     * Decodes [encoded] two characters at a time against the character table,
     * then xors every character of the result with 0x359a.
     */
    private fun decodeDigraph(length: Int, encoded: String?, shift: Byte, out: Array<Any?>) {
        // A null encoded leaves chars null, and chars is only dereferenced when length is above
        // zero.
        val chars = encoded?.toCharArray()
        val params = CipherParams()
        // The mapping below fills a fresh local array on each call and never writes back to the
        // charTable field.
        var table = charTable
        if (table != null) {
            val decoded = CharArray(table.size)
            for (index in table.indices) {
                val current = table[index]
                val charValue = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache.get(-1432339445)
                    if (method == null) {
                        val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.loadClass(
                            (childPosition.compareTo(0L) + 28354).toChar(),
                            -16742129 - Color.rgb(0, 0, 0),
                            (ViewConfiguration.getFadingEdgeLength() shr 16) + 24
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        cache.put(-1432339445, method)
                    }
                    (method as Method).invoke(null, current.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[index] = charValue
            }
            table = decoded
        }
        // Key -1432339445 is the same one used for the table mapping, so the width comes from that
        // cached method applied to charKey, whichever class arguments stored it.
        val keyChar = charKey
        // Width of one row of the character table
        val width = try {
            val cache = ReflectionCache.methodCache
            var method = cache.get(-1432339445)
            if (method == null) {
                val firstArgument = ((android.os.Process.myTid() shr 22) + 28353).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val cpuTime = android.os.Process.getElapsedCpuTime()
                method = (ReflectionCache.loadClass(
                    firstArgument,
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 35087,
                    cpuTime.compareTo(0L) + 23
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                cache.put(-1432339445, method)
            }
            (method as Method).invoke(null, keyChar.code) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // result has exactly length slots. Pairs fill it two at a time, and an odd final character
        // is handled on its own.
        val result = CharArray(length)
        val pairLimit: Int
        // For an odd length such as 5, pairLimit becomes 4: chars 0 to 3 are decoded in pairs, and
        // char 4 just has shift subtracted.
        if (length % 2 != 0) {
            pairLimit = length - 1
            result[pairLimit] = (chars!![pairLimit].code - shift).toChar()
        } else {
            pairLimit = length
        }
        // pairLimit is always even, so this check only skips the loop when there are no pairs, as
        // with length 0 or 1.
        if (pairLimit > 1) {
            // params.index is both the loop counter and the output position, and it is read back
            // after the reflected calls.
            params.index = 0
            while (true) {
                val position = params.index
                if (position >= pairLimit) {
                    break
                }
                val first = chars!![position]
                params.first = first
                val second = chars[position + 1]
                params.second = second
                // A doubled character is not looked up in the table; each copy simply has shift
                // subtracted.
                if (first == second) {
                    result[position] = (first.code - shift).toChar()
                    result[position + 1] = (second.code - shift).toChar()
                } else {
                    val cache = ReflectionCache.methodCache
                    // The cached thirteen-argument method receives params and the width and
                    // returns a column. The rows and columns that the branches below read from
                    // params are not set anywhere in this method, except when the columns are
                    // shifted.
                    val column = try {
                        var method = cache.get(-539527765)
                        if (method == null) {
                            val cpuTime = android.os.Process.getElapsedCpuTime()
                            val loaded = ReflectionCache.loadClass(
                                Drawable.resolveOpacity(0, 0).toChar(),
                                cpuTime.compareTo(0L) + 28009,
                                17 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                            ) as Class<*>
                            val intType = Int::class.javaPrimitiveType
                            method = loaded.getMethod(
                                "",
                                Any::class.java,
                                Any::class.java,
                                intType,
                                Any::class.java,
                                Any::class.java,
                                intType,
                                Any::class.java,
                                Any::class.java,
                                intType,
                                Any::class.java,
                                Any::class.java,
                                intType,
                                Any::class.java
                            )
                            cache.put(-539527765, method)
                        }
                        (method as Method).invoke(
                            null,
                            params,
                            params,
                            width.code,
                            params,
                            params,
                            width.code,
                            params,
                            params,
                            width.code,
                            params,
                            params,
                            width.code,
                            params
                        ) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // When the returned column equals params.secondColumn, the pair takes the
                    // same-column branch.
                    val secondColumn = params.secondColumn
                    // In the same-column branch, the first output index comes from another cached
                    // method, and the second is computed as row * width + column. With width 5,
                    // row 2 and column 3, that index is 13.
                    if (column == secondColumn) {
                        val firstIndex = try {
                            var method = cache.get(-113753955)
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val uptime = SystemClock.uptimeMillis()
                                val loaded = ReflectionCache.loadClass(
                                    (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                                    2835 - realtimeNanos.compareTo(0L),
                                    uptime.compareTo(0L) + 28
                                ) as Class<*>
                                val intType = Int::class.javaPrimitiveType
                                method = loaded.getMethod(
                                    "",
                                    Any::class.java,
                                    Any::class.java,
                                    intType,
                                    intType,
                                    Any::class.java,
                                    Any::class.java,
                                    intType,
                                    intType,
                                    Any::class.java,
                                    intType,
                                    Any::class.java
                                )
                                cache.put(-113753955, method)
                            }
                            (method as Method).invoke(
                                null,
                                params,
                                params,
                                width.code,
                                width.code,
                                params,
                                params,
                                width.code,
                                width.code,
                                params,
                                width.code,
                                params
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The table is row-major, so a character's position is its row times the
                        // width plus its column.
                        val secondIndex = params.secondRow * width.code + params.secondColumn
                        val target = params.index
                        result[target] = table!![firstIndex]
                        result[target + 1] = table[secondIndex]
                    } else {
                        // When the columns differ, equal rows take the same-row branch and unequal
                        // rows take the rectangle branch.
                        val firstRow = params.firstRow
                        val secondRow = params.secondRow
                        if (firstRow == secondRow) {
                            // Same row: both columns move one step
                            val firstColumn = p_2.D(params.firstColumn, width.code, 1, width.code)
                            // The shifted columns are written back into params before they are
                            // used to index the table.
                            params.firstColumn = firstColumn
                            val shiftedSecondColumn = p_2.D(secondColumn, width.code, 1, width.code)
                            params.secondColumn = shiftedSecondColumn
                            val target = params.index
                            result[target] = table!![firstRow * width.code + firstColumn]
                            result[target + 1] = table[secondRow * width.code + shiftedSecondColumn]
                        } else {
                            // Rectangle: the columns are swapped
                            val secondIndex = secondRow * width.code + params.firstColumn
                            val target = params.index
                            // Each character keeps its own row and takes the other character's
                            // column: the first reads (firstRow, secondColumn) and the second
                            // reads (secondRow, firstColumn).
                            result[target] = table!![firstRow * width.code + secondColumn]
                            result[target + 1] = table[secondIndex]
                        }
                    }
                }
                // Adding two moves to the next pair, and the loop stops once index reaches
                // pairLimit.
                params.index += 2
            }
        }
        // The final xor covers every slot, including an odd last character and pairs of equal
        // characters.
        for (index in 0 until length) {
            result[index] = (result[index].code xor 0x359a).toChar()
        }
        // The finished characters become a new String in out[0], which is empty when length is 0.
        out[0] = String(result)
    }
}
