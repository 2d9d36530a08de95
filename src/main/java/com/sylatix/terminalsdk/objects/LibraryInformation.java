/*
 * Builds a text report of the SDK, reader, kernel, EMV and QR versions, plus the reader profile
 * and card channel read from the SDK configuration. getInstance creates one shared instance on
 * first use and captures the configuration that every later query uses as its receiver.
 * refreshLibraryInformation stores the profile and channel names, and toString joins the version
 * fields, the feature-dependent text from buildDescription and those two names. Feature flags,
 * profile and channel are read through reflected methods whose classes and names come from lookup
 * helpers and from the private decoders over the static tables and keys. Errors from reflected
 * calls are unwrapped to a cause and rethrown unchecked through sneakyThrow.
 */
package com.sylatix.terminalsdk.objects;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.sylatix.terminalsdk.ConfigurationInterface;
import com.sylatix.terminalsdk.TerminalSdk;
import com.sylatix.terminalsdk.internal.ClassLookup;
import com.protection.cipher.CipherBlock;
import com.protection.reflect.MethodCache;
import java.lang.reflect.Method;
import java.util.Map;
import common.HashHelper;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.KeyEvent;
import com.sylatix.terminalsdk.internal.ClassResolver;
import com.guard.cache.ReflectionRegistry;
import com.guard.cipher.BlockCipherState;
import com.guard.cipher.CharPairState;

/**
 * Provides version information about the contactless reader and kernel, the contact EMV
 * level and the M/Chip QR component of the library.
 */
public final class LibraryInformation {
    /**
     * Byte source for the running sums in decodeStringA; initTableA sets it to an empty array.
     */
    private static byte[] byteTableA;
    /**
     * Set to 27 by initTableA together with byteTableA.
     */
    private static int tableFlag;
    /**
     * Byte source for decodeStringB; refreshLibraryInformation reads entries 47 and 10 as seeds,
     * so at that point it must hold at least 48 entries.
     */
    private static byte[] byteTableB;
    /**
     * Set to 117 by initTableB together with byteTableB.
     */
    private static int tableOffset;
    /**
     * Stepped with counterB in decodeInts; the parity of counterA + 41 picks which of two
     * key-conversion branches runs for each key.
     */
    private static int counterA;
    private static int counterB;
    /**
     * charOne to charFour and roundKeys get fixed values only in initConstants.
     */
    private static char charOne;
    private static char charTwo;
    private static char charThree;
    private static char charFour;
    private static int[] roundKeys;
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static LibraryInformation instance;
    /**
     * Captured once in getInstance; every feature, profile and channel query passes it as the
     * receiver, so getInstance must run before those methods are used.
     */
    private static ConfigurationInterface configuration;
    // Stepped with sdkState by the obfuscated control flow, each update a sum taken % 128.
    private static int flowState;
    /**
     * Advanced together with flowState and tempIndex as sums mod 128; its parity in
     * refreshLibraryInformation picks which class the first profile read resolves.
     */
    private static int sdkState;
    /**
     * Key words for decodeInts; each one is passed through a reflected int-to-int method before
     * use, and the converted copy is what the cipher rounds read.
     */
    private static int[] keyTable;

    /**
     * Fixed version strings; toString prints sdkVersion and buildInfo, and buildDescription prints
     * the other four under their sections.
     */
    private String sdkVersion	        = "2.0.3";
    private String buildInfo	        = "3087a1c6- Release";
    private String libraryVersion       = "3.1.3";
    private String c2KernelVersion      = "2.8 - Bulletins : 237";
    private String emvVersion	        = "4.3";
    private String magstripeQrVersion   = "1.0";

    /**
     * Assigns the four char fields and an empty roundKeys array; no other method in this class
     * reads them.
     */
    public static void initConstants() {
        charOne = 43424;
        charTwo = 4974;
        charThree = 51896;
        charFour = 62960;
        roundKeys = new int[]{};
    }

    /**
     * Returns the extra bulletin numbers appended after the C2 kernel version: ", 238" when the
     * first queried flag is true and ", 239" when the second is true. For example, both true gives
     * ", 238, 239", and both false gives an empty string. Each flag comes from a reflected boolean
     * method on the configuration's class, called with a constant read from a static field.
     */
    private String getExtraBulletins() {
        try {
            String secondBulletin = "";
            // Collects both suffixes in order: the first bulletin, then the second.
            StringBuilder builder = new StringBuilder();
            ConfigurationInterface config = configuration;
            // Feature constant read from a static field (a null receiver means static) of the
            // class ClassLookup returns for these arguments; it is the single argument of the flag
            // query below.
            Object feature = ((Class) ClassLookup.lookup(38, 6983, '\0')).getField("").get(null);
            Throwable failure;
            // A failure while unwrapping an error breaks out of this block to the code after it,
            // which throws that failure's cause, or the failure itself when there is no cause.
            decoding: {
                boolean firstEnabled;
                try {
                    Object[] args = {feature};
                    // Resolves the query method on the configuration's class by name and parameter
                    // type and invokes it on config; the Boolean result is unboxed, so a null
                    // return would throw.
                    firstEnabled = (Boolean) ((Class) ClassLookup.lookup(38, 7211, '\ubc28'))
                            .getMethod("", (Class) ClassLookup.lookup(38, 6983, '\0')).invoke(config, args);
                } catch (Throwable invokeError) {
                    Throwable cause;
                    try {
                        int[] encoded = {};
                        // Color-free count here: getOffsetBefore on an empty text at offset 0
                        // returns 0, so decodeInts is asked for 8 characters.
                        int charCount = TextUtils.getOffsetBefore("", 0) + 8;
                        Object[] out = new Object[1];
                        decodeInts(encoded, charCount, out);
                        // Calls the no-argument Throwable method whose name decodeInts produced on
                        // the caught error, and takes the returned value as the cause to throw.
                        cause = (Throwable) Throwable.class.getMethod((String) out[0], null).invoke(invokeError, null);
                    } catch (Throwable decodeError) {
                        failure = decodeError;
                        break decoding;
                    }
                    // A non-null result is thrown in place of the reflective error; otherwise the
                    // original error is rethrown unchanged.
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                String firstBulletin;
                if (firstEnabled) {
                    // The counter step leaves the returned text unchanged; only the appended
                    // suffix depends on the flag.
                    sdkState = (flowState + 121) % 128;
                    firstBulletin = ", 238";
                } else {
                    firstBulletin = "";
                }
                // append returns the same builder, so bulletins and builder refer to one object.
                StringBuilder bulletins = builder.append(firstBulletin);
                ConfigurationInterface secondConfig = configuration;
                Object secondFeature = ((Class) ClassLookup.lookup(38, 6983, '\0')).getField("").get(null);
                boolean secondEnabled;
                try {
                    Object[] args = {secondFeature};
                    secondEnabled = (Boolean) ((Class) ClassLookup.lookup(38, 7211, '\ubc28'))
                            .getMethod("", (Class) ClassLookup.lookup(38, 6983, '\0')).invoke(secondConfig, args);
                } catch (Throwable invokeError) {
                    Throwable cause;
                    try {
                        int[] encoded = {};
                        // Color.argb(0, 0, 0, 0) is 0, so the decoded name is again 8 characters
                        // long.
                        int charCount = Color.argb(0, 0, 0, 0) + 8;
                        Object[] out = new Object[1];
                        decodeInts(encoded, charCount, out);
                        cause = (Throwable) Throwable.class.getMethod((String) out[0], null).invoke(invokeError, null);
                    } catch (Throwable decodeError) {
                        failure = decodeError;
                        break decoding;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                // When the second flag is false, secondBulletin keeps its initial empty value, so
                // nothing is added for it.
                if (secondEnabled) {
                    secondBulletin = ", 239";
                } else {
                    sdkState = (flowState + 111) % 128;
                }
                // Worked case: first flag true and second false gives ", 238" + "" = ", 238".
                String result = bulletins.append(secondBulletin).toString();
                sdkState = (flowState + 109) % 128;
                return result;
            }
            // Reached only through a break from the decoding block, after unwrapping an invocation
            // error failed.
            Throwable rootCause = failure.getCause();
            if (rootCause != null) {
                throw rootCause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Checked and unchecked throwables both leave as they are, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the capability text for toString: always a Contactless section with the reader
     * version and the kernel version followed by its bulletins, then a Contact section with the
     * EMV version only when the first flag is true, and a Magstripe line with the M/Chip QR
     * version only when the second is true. With both flags false the text ends right after the
     * bulletin suffix.
     */
    private String buildDescription() {
        try {
            // The leading newline and the four-space indents line the sections up under the
            // "Supported functionality" heading in toString.
            StringBuilder builder = new StringBuilder("\n    Contactless\n        Reader Version    : ");
            builder.append(libraryVersion);
            builder.append("\n        C2 Kernel Version : ");
            builder.append(c2KernelVersion);
            // Any error from the bulletin queries propagates unchecked out of this method and out
            // of toString.
            builder.append(getExtraBulletins());
            ConfigurationInterface config = configuration;
            // Same lookup pattern as getExtraBulletins: a static field supplies the argument for
            // the reflected boolean query on config.
            Object feature = ((Class) ClassLookup.lookup(38, 6983, '\0')).getField("").get(null);
            flowState = (sdkState + 113) % 128;
            Throwable failure;
            decoding: {
                boolean contactEnabled;
                try {
                    Object[] args = {feature};
                    contactEnabled = (Boolean) ((Class) ClassLookup.lookup(38, 7211, '\ubc28'))
                            .getMethod("", (Class) ClassLookup.lookup(38, 6983, '\0')).invoke(config, args);
                } catch (Throwable invokeError) {
                    Throwable cause;
                    try {
                        int[] encoded = {};
                        // resolveSizeAndState(0, 0, 0) returns 0 for a zero size with an
                        // unspecified spec, so 8 characters are requested.
                        int charCount = 8 - View.resolveSizeAndState(0, 0, 0);
                        Object[] out = new Object[1];
                        decodeInts(encoded, charCount, out);
                        cause = (Throwable) Throwable.class.getMethod((String) out[0], null).invoke(invokeError, null);
                    } catch (Throwable decodeError) {
                        failure = decodeError;
                        break decoding;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw invokeError;
                }
                // The Contact lines are added only when the query returns true; a false result
                // adds nothing and skips to the Magstripe check.
                if (contactEnabled) {
                    sdkState = (flowState + 125) % 128;
                    builder.append("\n    Contact\n        EMV Version       : ");
                    builder.append(this.emvVersion);
                }
                ConfigurationInterface secondConfig = configuration;
                Object secondFeature = ((Class) ClassLookup.lookup(38, 6983, '\0')).getField("").get(null);
                sdkState = (flowState + 113) % 128;
                boolean magstripeEnabled;
                try {
                    Object[] args = {secondFeature};
                    magstripeEnabled = (Boolean) ((Class) ClassLookup.lookup(38, 7211, '\ubc28'))
                            .getMethod("", (Class) ClassLookup.lookup(38, 6983, '\0')).invoke(secondConfig, args);
                } catch (Throwable invokeError) {
                    Throwable cause;
                    try {
                        int[] encoded = {};
                        // The flag query for the Magstripe section; its failure handling matches
                        // the earlier queries.
                        int charCount = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 8;
                        Object[] out = new Object[1];
                        decodeInts(encoded, charCount, out);
                        cause = (Throwable) Throwable.class.getMethod((String) out[0], null).invoke(invokeError, null);
                    } catch (Throwable decodeError) {
                        failure = decodeError;
                        break decoding;
                    }
                    if (cause != null) {
                        // The counter step happens before the cause is thrown; the error itself is
                        // unchanged.
                        flowState = (sdkState + 101) % 128;
                        throw cause;
                    }
                    throw invokeError;
                }
                // Appended last, so the Magstripe line always comes after the Contact section when
                // both are present.
                if (magstripeEnabled) {
                    builder.append("\n    Magstripe\n    M/Chip QR Version     : ");
                    builder.append(magstripeQrVersion);
                    flowState = (sdkState + 43) % 128;
                }
                return builder.toString();
            }
            // failure holds the error raised while unwrapping a reflective failure.
            Throwable rootCause = failure.getCause();
            if (rootCause != null) {
                throw rootCause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes pairs of ints into chars with a 16-round Feistel cipher keyed by the key table,
     * and stores the first {@code charCount} chars as a string in {@code out[0]}.
     */
    private static void decodeInts(int[] encoded, int charCount, Object[] out) {
        try {
            // Holds the running position and the two 32-bit halves of the block being deciphered;
            // reflected helpers read and update it.
            CipherBlock block = new CipherBlock();
            char[] chunk = new char[4];
            // Two chars come out of each int, so an input of four ints yields eight chars.
            char[] decoded = new char[encoded.length * 2];
            int[] keys = keyTable;
            Throwable failure;
            decoding: {
                // First pass: each key word goes through a reflected int-to-int method, and the
                // converted array's length later sizes workKeys.
                if (keys != null) {
                    int count = keys.length;
                    int[] converted = new int[count];
                    int index = 0;
                    while (index < count) {
                        // counterB is refreshed from counterA on every step, and the even branch
                        // differs from the odd one only in how the class is resolved on a cache
                        // miss.
                        int step = counterA + 41;
                        counterB = step % 128;
                        if (step % 2 == 0) {
                            int key = keys[index];
                            int value;
                            try {
                                Object[] args = {key};
                                Map cache = MethodCache.methods;
                                // The Method is cached under a fixed numeric id, so the class is
                                // resolved and the method looked up only on the first miss; later
                                // calls reuse it.
                                Object method = cache.get(513919409);
                                if (method == null) {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    // The loadClass arguments are built from signs of system
                                    // values combined with constants, so they depend on the
                                    // runtime values returned.
                                    method = ((Class) MethodCache.loadClass((char) ((globalActionKeyTimeout < 0L ? -1
                                            : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                            + 24883,
                                            16 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1))).getMethod("", int.class);
                                    // Storing the method makes every later conversion, in either
                                    // branch, reuse this lookup.
                                    cache.put(513919409, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable invokeError) {
                                failure = invokeError;
                                break decoding;
                            }
                            converted[index] = value;
                            index /= 0;
                            continue;
                        }
                        int key = keys[index];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(513919409);
                            if (method == null) {
                                long uptimeMillis = SystemClock.uptimeMillis();
                                method = ((Class) MethodCache.loadClass((char) (1
                                        - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 24884,
                                        16 - (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                        .getMethod("", int.class);
                                cache.put(513919409, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable invokeError) {
                            failure = invokeError;
                            break decoding;
                        }
                        converted[index] = value;
                        index++;
                    }
                    keys = converted;
                }
                // workKeys takes its length from the first pass.
                int keyCount = keys.length;
                int[] workKeys = new int[keyCount];
                // Second pass: keyTable is converted again into a fresh array, and keyCount of its
                // entries are copied into workKeys.
                int[] sourceKeys = keyTable;
                if (sourceKeys != null) {
                    int sourceCount = sourceKeys.length;
                    int[] converted = new int[sourceCount];
                    int index = 0;
                    while (index < sourceCount) {
                        int key = sourceKeys[index];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = MethodCache.methods;
                            Object method = cache.get(513919409);
                            if (method == null) {
                                char first = (char) (-1 - TextUtils.indexOf("", '0'));
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                method = ((Class) MethodCache.loadClass(first,
                                        (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 24884,
                                        16 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                        .getMethod("", int.class);
                                cache.put(513919409, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable invokeError) {
                            failure = invokeError;
                            break decoding;
                        }
                        converted[index] = value;
                        index++;
                        // counterA is advanced after each converted key, which changes the branch
                        // parity seen by the next call.
                        counterA = (counterB + 61) % 128;
                    }
                    sourceKeys = converted;
                }
                // The cipher rounds and reorderKeys work on this fresh workKeys copy, so keyTable
                // is left unchanged.
                System.arraycopy(sourceKeys, 0, workKeys, 0, keyCount);
                // block.position is set only here in this method; the reflected call at the end of
                // each block must advance it for the loop to end.
                block.position = 0;
                rounds: while (true) {
                    int pos = block.position;
                    // Each block reads encoded[pos] and encoded[pos + 1], so an input with an odd
                    // number of ints fails on its last block.
                    if (pos < encoded.length) {
                        counterA = (counterB + 81) % 128;
                        int firstWord = encoded[pos];
                        // Splits each int into its high and low 16-bit halves, high half first.
                        char high1 = chunk[0] = (char) (firstWord >> 16);
                        char low1 = chunk[1] = (char) firstWord;
                        char high2 = chunk[2] = (char) (encoded[pos + 1] >> 16);
                        pos++;
                        char low2 = chunk[3] = (char) encoded[pos];
                        // Rebuilds each word; the low half is an unsigned char, so for 0x00010002
                        // the halves 1 and 2 give 65536 + 2 = 65538, the original value.
                        block.wordA = (high1 << 16) + low1;
                        block.wordB = (high2 << 16) + low2;
                        // Called once before the 16 rounds and again after the output whitening,
                        // so each block sees the key order as left by the previous block.
                        CipherBlock.reorderKeys(workKeys);
                        // Each round XORs wordA with that round's key, mixes it through
                        // CipherBlock.mix, lets the reflected method combine the result with the
                        // block into a new word, then shifts wordB into wordA and the new word
                        // into wordB.
                        for (int round = 0; round < 16; round++) {
                            int mixed = CipherBlock.mix(block.wordA ^= workKeys[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = block;
                                args[2] = block;
                                args[1] = mixed;
                                args[0] = block;
                                Map cache = MethodCache.methods;
                                Object method = cache.get(177414182);
                                if (method == null) {
                                    method = ((Class) MethodCache.loadClass((char) (30869
                                            - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 35756,
                                            22 - View.MeasureSpec.makeMeasureSpec(0, 0)))
                                            .getMethod("", Object.class, int.class, Object.class, Object.class);
                                    cache.put(177414182, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable invokeError) {
                                failure = invokeError;
                                break rounds;
                            }
                            // The swap at the end of every round; the step after the loop takes
                            // back the final one.
                            block.wordA = block.wordB;
                            block.wordB = value;
                        }
                        // Swaps the halves back, then XORs the right half with key 16 and the left
                        // half with key 17, so workKeys must hold at least 18 entries.
                        int oldA = block.wordA;
                        int newA = block.wordA = block.wordB;
                        block.wordB = oldA;
                        int right = oldA ^ workKeys[16];
                        block.wordB = right;
                        int left = newA ^ workKeys[17];
                        block.wordA = left;
                        // Writes the two output words back as four chars, high half before low
                        // half.
                        chunk[0] = (char) (left >>> 16);
                        chunk[1] = (char) left;
                        chunk[2] = (char) (right >>> 16);
                        chunk[3] = (char) right;
                        CipherBlock.reorderKeys(workKeys);
                        int position = block.position;
                        // Output chars go at position*2 through position*2 + 3; the reflected
                        // advance call below moves position on to the next block.
                        decoded[position * 2] = chunk[0];
                        decoded[position * 2 + 1] = chunk[1];
                        decoded[position * 2 + 2] = chunk[2];
                        decoded[position * 2 + 3] = chunk[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = block;
                            args[0] = block;
                            Map cache = MethodCache.methods;
                            Object method = cache.get(-112853916);
                            if (method == null) {
                                // Resolved once and cached like the other helpers; it receives the
                                // block state twice.
                                method = ((Class) MethodCache.loadClass((char) (22142 - TextUtils.indexOf("", "", 0, 0)),
                                        231 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                        21 - (android.os.Process.myTid() >> 22)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-112853916, method);
                            }
                            ((Method) method).invoke(null, args);
                            // Goes on to the next block; a failure instead leaves the loop and is
                            // rethrown below with its cause preferred.
                            continue;
                        } catch (Throwable invokeError) {
                            failure = invokeError;
                            break;
                        }
                    }
                    // Only the first charCount chars become the string, so charCount must not
                    // exceed twice the input length; for example, four ints decode to 8 chars, and
                    // a charCount of 8 keeps them all.
                    out[0] = new String(decoded, 0, charCount);
                    return;
                }
            }
            // Reached after a failed key conversion or round call: the cause is thrown if present,
            // otherwise the failure itself.
            Throwable rootCause = failure.getCause();
            if (rootCause != null) {
                throw rootCause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static LibraryInformation getInstance() {
        // The first call creates the instance and reads the configuration from TerminalSdk; later
        // calls return the same instance and do not read the configuration again.
        flowState = (sdkState + 123) % 128;
        if (instance == null) {
            instance = new LibraryInformation();
            configuration = TerminalSdk.getInstance().getConfiguration();
        }
        LibraryInformation libraryInformation = instance;
        sdkState = (flowState + 3) % 128;
        return libraryInformation;
    }

    public static void initTableA() {
        // Leaves decodeStringA an empty table, so only a zero-length run can avoid reading past
        // its end.
        byteTableA = new byte[]{};
        tableFlag = 27;
    }

    public static void initTableB() {
        byteTableB = new byte[]{};
        tableOffset = 117;
    }

    /** Builds a string from running sums over byteTableB and stores it in {@code out[0]}. */
    private static void decodeStringB(short lengthSeed, int indexSeed, short valueSeed, Object[] out) {
        // Start byte is valueSeed*4 + 99, and the index starts at 64 - indexSeed*61; every later
        // byte adds the next table entry to the running value.
        int value = valueSeed * 4 + 99;
        int index = 64 - indexSeed * 61;
        int base = lengthSeed * 48;
        byte[] table = byteTableB;
        // Length is 62 - lengthSeed*48; for example, lengthSeed 1 gives 14 bytes, indexSeed 1
        // starts the index at 3, and table[4] through table[16] are read in turn.
        byte[] result = new byte[62 - base];
        int last = 61 - base;
        int pos = -1;
        // With no table the start value also absorbs the index.
        if (table == null) {
            value = index + value;
        }
        // Each pass stores the current byte and stops after the last one, so the table is read one
        // time fewer than the result length.
        while (true) {
            pos++;
            index++;
            result[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor with 0 maps each byte to a char from 0 to 255 without
                // using a charset.
                out[0] = new String(result, 0);
                return;
            }
            value += table[index];
        }
    }

    /** Builds a string from running sums over byteTableA and stores it in {@code out[0]}. */
    private static void decodeStringA(short valueSeed, short lengthSeed, short indexSeed, Object[] out) {
        byte[] table = byteTableA;
        // The index starts at 13 - indexSeed, and the start byte is valueSeed + 65.
        int index = 13 - indexSeed;
        int value = valueSeed + 65;
        // Produces lengthSeed + 2 bytes; each byte after the first adds the next table entry plus
        // 19. For example, lengthSeed 0 yields two bytes: valueSeed + 65, then that value plus
        // table[14 - indexSeed] + 19.
        byte[] result = new byte[lengthSeed + 2];
        int last = lengthSeed + 1;
        int pos;
        if (table == null) {
            // Without a table the start value comes from the end index and the start index instead
            // of valueSeed.
            value = last + index + 19;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            index++;
            int next = pos + 1;
            if (pos == last) {
                // Bytes become chars 0 to 255 through the hibyte-0 String constructor.
                out[0] = new String(result, 0);
                return;
            }
            value = value + table[index] + 19;
            pos = next;
        }
    }

    /**
     * Both hold "None" until refreshLibraryInformation replaces them, and toString prints whatever
     * they last held.
     */
    private String readerProfile = "None";
    private String communicationChannel = "None";

    /**
     * Stepped as sums mod 128 in decodeText and decipherInts; the decoded output does not read
     * them.
     */
    private static int roundCounter;
    private static int stepCounter;
    // keys of the pair cipher used by decodeText
    private static char secondShiftKey;
    private static char secondRoundKey;
    private static char firstRoundKey;
    private static char firstShiftKey;
    // key schedule of the block cipher used by decipherInts
    private static int[] cipherKeys;
    /**
     * Scratch counter set in refreshLibraryInformation and toString.
     */
    private static int tempIndex;

    // Decodes pairs of chars with 16 rounds each, the round steps resolved by reflection.
    private static void decodeText(String text, int length, Object[] output) {
        try {
            // Input is read in char pairs, so text must have even length; an odd length reads one
            // past the end.
            char[] textChars = text != null ? text.toCharArray() : null;
            CharPairState state = new CharPairState();
            // The output has the same length as the input, and the last line keeps its first
            // length chars.
            char[] decodedChars = new char[textChars.length];
            state.index = 0;

            char[] block = new char[2];
            stepCounter = (roundCounter + 7) % 128;

            while (state.index < textChars.length) {
                int position = state.index;
                int previous = stepCounter;
                roundCounter = (previous + 3) % 128;
                block[0] = textChars[position];
                block[1] = textChars[position + 1];
                roundCounter = (previous + 83) % 128;

                // The round constant starts at 58224 and drops by 40503 each round as an int, so
                // rounds 0, 1 and 2 use 58224, 17721 and -22782.
                int delta = 58224;
                for (int round = 0; round < 16; round++) {
                    roundCounter = (stepCounter + 53) % 128;
                    char second = block[1];
                    char first = block[0];
                    // Java binds + tighter than ^, so this is (first + delta) XOR ((first << 4) +
                    // k), where k is the low 16 bits of firstShiftKey XORed with the long
                    // constant.
                    int mixed = first + delta ^ (first << 4) + (char) (int) (firstShiftKey ^ 0xa794a090b4ff37e7L);
                    int shifted = first >>> 5;
                    char roundKey = firstRoundKey;
                    Map methodCache = ReflectionRegistry.methodCache;
                    char value;
                    try {
                        // The reflected method c takes the other half, the mixed value, the
                        // shifted half and the round key, and returns the new char for block[1].
                        Object[] args = {(int) second, mixed, shifted, (int) roundKey};
                        Object method = methodCache.get(393728469);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                            Class<?> clazz = (Class<?>) ReflectionRegistry.loadClass(
                                    (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                    (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 20723,
                                    20 - View.resolveSizeAndState(0, 0, 0));
                            // Cached under a fixed id, so the class is resolved only on the first
                            // miss across all calls and both halves.
                            method = clazz.getMethod("c", int.class, int.class, int.class, int.class);
                            methodCache.put(393728469, method);
                        }
                        value = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) throw cause;
                        throw throwable;
                    }
                    // The updated second half feeds straight into the first-half update below, so
                    // the order of the two steps within a round matters.
                    block[1] = value;

                    char other = block[0];
                    // Same mixing as the first step, now over the new block[1] with secondShiftKey
                    // and secondRoundKey.
                    int mixed1 = value + delta ^ (value << 4) + (char) (int) (secondShiftKey ^ 0xa794a090b4ff37e7L);
                    int shifted1 = value >>> 5;
                    char roundKey1 = secondRoundKey;
                    char value1;
                    try {
                        Object[] args = {(int) other, mixed1, shifted1, (int) roundKey1};
                        Object method = methodCache.get(393728469);
                        if (method == null) {
                            Class<?> clazz = (Class<?>) ReflectionRegistry.loadClass(
                                    (char) (TextUtils.indexOf("", '0') + 1),
                                    20724 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                    (KeyEvent.getMaxKeyCode() >> 16) + 20);
                            method = clazz.getMethod("c", int.class, int.class, int.class, int.class);
                            methodCache.put(393728469, method);
                        }
                        value1 = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) throw cause;
                        throw throwable;
                    }
                    block[0] = value1;
                    delta -= 40503;
                }

                // Stores the finished pair at the current index; the reflected method a on state
                // then moves the index, since this method sets it only once at the start.
                int index = state.index;
                decodedChars[index] = block[0];
                decodedChars[index + 1] = block[1];
                try {
                    Object[] args = {state, state};
                    Map methodCache = ReflectionRegistry.methodCache;
                    Object lookup = methodCache.get(2019711698);
                    if (lookup == null) {
                        Class<?> clazz = (Class<?>) ReflectionRegistry.loadClass(
                                (char) (View.resolveSize(0, 0) + 46386),
                                37932 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                Drawable.resolveOpacity(0, 0) + 31);
                        lookup = clazz.getMethod("a", Object.class, Object.class);
                        methodCache.put(2019711698, lookup);
                    }
                    ((Method) lookup).invoke(null, args);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) throw cause;
                    throw throwable;
                }
            }

            // Returns the first length chars of the decoded text; length must not exceed the input
            // length.
            output[0] = new String(decodedChars, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Deciphers blocks of two ints with a 16 round Feistel cipher over the transformed cipherKeys.
    private static void decipherInts(int[] data, int length, Object[] output) {
        try {
            // Keeps the read index and the left and right words of the current block for the
            // reflected round and advance helpers.
            BlockCipherState state = new BlockCipherState();
            char[] block = new char[4];
            char[] decodedChars = new char[data.length * 2];

            // First conversion pass: each cipherKeys entry goes through reflected method e, and
            // the result's length sizes the schedule.
            int[] keys = cipherKeys;
            if (keys != null) {
                int count = keys.length;
                int[] transformed = new int[count];
                for (int i = 0; i < count; i++) {
                    int key = keys[i];
                    int value;
                    try {
                        Object[] args = {key};
                        Map methodCache = ReflectionRegistry.methodCache;
                        Object method = methodCache.get(513919409);
                        if (method == null) {
                            Class<?> clazz = (Class<?>) ReflectionRegistry.loadClass(
                                    (char) View.getDefaultSize(0, 0),
                                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 24884,
                                    Color.blue(0) + 16);
                            method = clazz.getMethod("e", int.class);
                            methodCache.put(513919409, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) throw cause;
                        throw throwable;
                    }
                    transformed[i] = value;
                }
                stepCounter = (roundCounter + 1) % 128;
                keys = transformed;
            }

            // Second pass converts cipherKeys again into a fresh array, and count entries of it
            // are copied into schedule, so the rounds and transformKeys never touch cipherKeys.
            int count = keys.length;
            int[] schedule = new int[count];
            int[] source = cipherKeys;
            if (source != null) {
                int sourceCount = source.length;
                int[] transformed = new int[sourceCount];
                for (int i = 0; i < sourceCount; i++) {
                    int key = source[i];
                    int value;
                    try {
                        Object[] args = {key};
                        Map methodCache = ReflectionRegistry.methodCache;
                        Object method = methodCache.get(513919409);
                        if (method == null) {
                            Class<?> clazz = (Class<?>) ReflectionRegistry.loadClass(
                                    (char) View.resolveSizeAndState(0, 0, 0),
                                    ImageFormat.getBitsPerPixel(0) + 24885,
                                    16 - Color.green(0));
                            method = clazz.getMethod("e", int.class);
                            methodCache.put(513919409, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) throw cause;
                        throw throwable;
                    }
                    transformed[i] = value;
                }
                source = transformed;
            }
            System.arraycopy(source, 0, schedule, 0, count);

            state.index = 0;
            // Each block consumes data[i] and data[i + 1] and emits four chars at 2*i, so data
            // must have an even length.
            while (state.index < data.length) {
                stepCounter = (roundCounter + 41) % 128;
                int position = state.index;
                int value = data[position];
                char c0 = block[0] = (char) (value >> 16);
                char c1 = block[1] = (char) value;
                char c2 = block[2] = (char) (data[position + 1] >> 16);
                char c3 = block[3] = (char) data[position + 1];
                // Joins the halves back into 32-bit words; the low halves are unsigned chars, so
                // the original ints are restored.
                state.left = (c0 << 16) + c1;
                state.right = (c2 << 16) + c3;
                // Applied before and after each block's rounds, so the schedule order carries over
                // from one block to the next.
                BlockCipherState.transformKeys(schedule);

                // Per round: XOR the left word with the round key, pass it through roundFunction
                // and reflected method b to get the new right word, and move the old right word to
                // the left.
                for (int round = 0; round < 16; round++) {
                    int mixed = BlockCipherState.roundFunction(state.left ^= schedule[round]);
                    int result;
                    try {
                        Object[] args = {state, mixed, state, state};
                        Map methodCache = ReflectionRegistry.methodCache;
                        Object method = methodCache.get(177414182);
                        if (method == null) {
                            Class<?> clazz = (Class<?>) ReflectionRegistry.loadClass(
                                    (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 30869),
                                    (ViewConfiguration.getEdgeSlop() >> 16) + 35756,
                                    70 - AndroidCharacter.getMirror('0'));
                            method = clazz.getMethod("b", Object.class, int.class, Object.class, Object.class);
                            methodCache.put(177414182, method);
                        }
                        result = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) throw cause;
                        throw throwable;
                    }
                    state.left = state.right;
                    state.right = result;
                }

                // Undoes the last swap and whitens with schedule[16] and schedule[17], so the
                // schedule needs at least 18 entries.
                int left = state.left;
                int right = state.left = state.right;
                state.right = left;
                int newRight = left ^ schedule[16];
                state.right = newRight;
                int newLeft = right ^ schedule[17];
                state.left = newLeft;
                block[0] = (char) (newLeft >>> 16);
                block[1] = (char) newLeft;
                block[2] = (char) (newRight >>> 16);
                block[3] = (char) newRight;
                BlockCipherState.transformKeys(schedule);

                int index = state.index;
                // Four chars per block, at index*2 onward; reflected method d moves state.index
                // on.
                decodedChars[index * 2] = block[0];
                decodedChars[index * 2 + 1] = block[1];
                decodedChars[index * 2 + 2] = block[2];
                decodedChars[index * 2 + 3] = block[3];
                try {
                    Object[] args = {state, state};
                    Map methodCache = ReflectionRegistry.methodCache;
                    Object method = methodCache.get(-112853916);
                    if (method == null) {
                        Class<?> clazz = (Class<?>) ReflectionRegistry.loadClass(
                                (char) (22142 - View.MeasureSpec.getMode(0)),
                                KeyEvent.keyCodeFromString("") + 231,
                                21 - (ViewConfiguration.getEdgeSlop() >> 16));
                        method = clazz.getMethod("d", Object.class, Object.class);
                        methodCache.put(-112853916, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) throw cause;
                    throw throwable;
                }
            }

            // Only the first length chars are returned.
            output[0] = new String(decodedChars, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void refreshLibraryInformation() {
        try {
            // Four ints decode to 8 chars; TypedValue.complexToFloat(0) is 0, so length is 8 and
            // the whole decoded name is used.
            int[] keys = {-1630530448, 2135894933, 1235873648, -846942324};
            float complexToFloat = TypedValue.complexToFloat(0);
            int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 8;
            Object[] out = new Object[1];
            decodeInts(keys, length, out);
            // Name of a no-argument Throwable method, used in every handler below to get the error
            // to throw in place of a reflective failure.
            String methodName = (String) out[0];

            ConfigurationInterface conf = configuration;
            // The parity of sdkState + 3 picks which resolved class supplies method h for the
            // first profile read; both branches invoke h on the configuration.
            int temp = sdkState + 3;
            tempIndex = temp % 128;
            Object profileSource;
            try {
                if (temp % 2 != 0) {
                    Class<?> clazz = (Class<?>) ClassResolver.resolveClass(1, 12011, '\ubc28');
                    Method m = clazz.getMethod("h");
                    profileSource = m.invoke(conf);
                } else {
                    Class<?> clazz = (Class<?>) ClassResolver.resolveClass(38, 7211, '\ubc28');
                    Method m = clazz.getMethod("h");
                    profileSource = m.invoke(conf);
                }
            } catch (Throwable t) {
                Throwable checked;
                try {
                    checked = (Throwable) Throwable.class.getMethod(methodName).invoke(t);
                } catch (Throwable rethrown) {
                    Throwable cause = rethrown.getCause();
                    if (cause != null) throw cause;
                    throw rethrown;
                }
                if (checked == null) {
                    throw t;
                }
                int check = sdkState + 27;
                tempIndex = check % 128;
                throw checked;
            }

            // A null profile source sets readerProfile to "None"; otherwise the profile is read
            // again, and its method d supplies the name stored.
            if (profileSource != null) {
                sdkState = (tempIndex + 3) % 128;
                ConfigurationInterface conf1 = configuration;
                Object profile;
                try {
                    Class<?> clazz = (Class<?>) ClassResolver.resolveClass(38, 7211, '\ubc28');
                    Method m = clazz.getMethod("h");
                    profile = m.invoke(conf1);
                } catch (Throwable t) {
                    Throwable checked;
                    try {
                        checked = (Throwable) Throwable.class.getMethod(methodName).invoke(t);
                    } catch (Throwable rethrown) {
                        Throwable cause = rethrown.getCause();
                        if (cause != null) throw cause;
                        throw rethrown;
                    }
                    if (checked == null) {
                        throw t;
                    }
                    int check = sdkState + 69;
                    tempIndex = check % 128;
                    throw checked;
                }

                String name;
                try {
                    Class<?> q = (Class<?>) ClassResolver.resolveClass(38, 8403, '\u34a7');
                    Method mm = q.getMethod("d");
                    // The String returned by d on the profile object is stored as is, including
                    // null.
                    name = (String) mm.invoke(profile);
                } catch (Throwable t) {
                    Throwable checked;
                    try {
                        checked = (Throwable) Throwable.class.getMethod(methodName).invoke(t);
                    } catch (Throwable rethrown) {
                        Throwable cause = rethrown.getCause();
                        if (cause != null) throw cause;
                        throw rethrown;
                    }
                    if (checked != null) {
                        throw checked;
                    }
                    throw t;
                }
                this.readerProfile = name;
            } else {
                this.readerProfile = "None";
            }

            ConfigurationInterface conf2 = configuration;
            // The channel is read the same way: method b on the configuration, and a null result
            // stores "None".
            tempIndex = (sdkState + 109) % 128;
            Object channelSource;
            try {
                Class<?> q2 = (Class<?>) ClassResolver.resolveClass(38, 7211, '\ubc28');
                Method mm = q2.getMethod("b");
                channelSource = mm.invoke(conf2);
            } catch (Throwable t) {
                Throwable checked;
                try {
                    checked = (Throwable) Throwable.class.getMethod(methodName).invoke(t);
                } catch (Throwable rethrown) {
                    Throwable cause = rethrown.getCause();
                    if (cause != null) throw cause;
                    throw rethrown;
                }
                if (checked != null) {
                    throw checked;
                }
                throw t;
            }

            if (channelSource != null) {
                ConfigurationInterface conf3 = configuration;
                Object channel;
                try {
                    Class<?> q1 = (Class<?>) ClassResolver.resolveClass(38, 7211, '\ubc28');
                    Method mm = q1.getMethod("b");
                    channel = mm.invoke(conf3);
                } catch (Throwable t) {
                    Throwable checked;
                    try {
                        checked = (Throwable) Throwable.class.getMethod(methodName).invoke(t);
                    } catch (Throwable rethrown) {
                        Throwable cause = rethrown.getCause();
                        if (cause != null) throw cause;
                        throw rethrown;
                    }
                    if (checked == null) {
                        throw t;
                    }
                    int check = tempIndex + 111;
                    sdkState = check % 128;
                    throw checked;
                }
                sdkState = (tempIndex + 123) % 128;

                String channelName;
                try {
                    byte[] table = byteTableB;
                    // Entries 47 and 10 of byteTableB, sign-extended to short, seed decodeStringB
                    // twice; their order is swapped between the class-name call and the
                    // getter-name call.
                    byte first = table[47];
                    byte second = table[10];
                    Object[] className = new Object[1];
                    decodeStringB(first, second, first, className);
                    // The channel's class is loaded by name and its getter is invoked on the
                    // channel object to get the name stored below.
                    Class<?> channelClass = Class.forName((String) className[0]);
                    byte third = table[10];
                    byte fourth = table[47];
                    Object[] getterName = new Object[1];
                    decodeStringB(third, fourth, third, getterName);
                    channelName = (String) channelClass.getMethod((String) getterName[0]).invoke(channel);
                } catch (Throwable t) {
                    // Errors are unwrapped to their cause here, without the decoded-method step
                    // used elsewhere.
                    Throwable cause = t.getCause();
                    if (cause != null) throw cause;
                    throw t;
                }
                this.communicationChannel = channelName;
            } else {
                this.communicationChannel = "None";
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Joins the SDK version, build info, the feature text from buildDescription and the current
     * reader profile into one report, then has HashHelper.concat combine the channel name, a
     * newline and the builder into the returned string. Errors from buildDescription's reflective
     * queries leave this method unchecked. Before any refresh, both the profile and the channel
     * show "None".
     */
    @Override
    public final String toString() {
        StringBuilder strBuilder = new StringBuilder("\nTerminal SDK Version: ").append(sdkVersion)
                .append("\nBuild Info: ").append(buildInfo)
                .append("\nSupported functionality: ").append(buildDescription())
                .append("\nReader Profile in use: ").append(readerProfile)
                .append("\nActive Card Communication Channel: ");

        String result = HashHelper.concat(communicationChannel, "\n", strBuilder);

        int temp = sdkState + 99;
        tempIndex = temp % 128;
        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call, so checked throwables pass without a
        // throws clause; the method never returns, and its return type only lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }

}
