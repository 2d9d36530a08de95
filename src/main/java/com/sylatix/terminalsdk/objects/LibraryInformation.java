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

/**
 * Provides version information about the contactless reader and kernel, the contact EMV
 * level and the M/Chip QR component of the library.
 */
public final class LibraryInformation {
    private static byte[] byteTableA;
    private static int tableFlag;
    private static byte[] byteTableB;
    private static int tableOffset;
    private static int counterA;
    private static int counterB;
    private static char charOne;
    private static char charTwo;
    private static char charThree;
    private static char charFour;
    private static int[] roundKeys;
    private static LibraryInformation instance;
    private static ConfigurationInterface configuration;
    private static int stripeState;
    private static int sdkState;
    private static int[] keyTable;

    private String sdkVersion	        = "2.0.3";
    private String buildInfo	        = "3087a1c6- Release";
    private String libraryVersion       = "3.1.3";
    private String c2KernelVersion      = "2.8 - Bulletins : 237";
    private String emvVersion	        = "4.3";
    private String magstripeQrVersion   = "1.0";

    public static void initConstants() {
        charOne = 43424;
        charTwo = 4974;
        charThree = 51896;
        charFour = 62960;
        roundKeys = new int[]{};
    }

    private String getFeatureFlags() {
        try {
            String secondFlag = "";
            StringBuilder builder = new StringBuilder();
            ConfigurationInterface config = configuration;
            Object feature = ((Class) ClassLookup.lookup(38, 6983, '\0')).getField("").get(null);
            Throwable failure;
            decoding: {
                boolean firstEnabled;
                try {
                    Object[] args = {feature};
                    firstEnabled = (Boolean) ((Class) ClassLookup.lookup(38, 7211, '\ubc28'))
                            .getMethod("", (Class) ClassLookup.lookup(38, 6983, '\0')).invoke(config, args);
                } catch (Throwable invokeError) {
                    Throwable cause;
                    try {
                        int[] encoded = {};
                        int charCount = TextUtils.getOffsetBefore("", 0) + 8;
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
                String firstFlag;
                if (firstEnabled) {
                    sdkState = (stripeState + 121) % 128;
                    firstFlag = ", 238";
                } else {
                    firstFlag = "";
                }
                StringBuilder flags = builder.append(firstFlag);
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
                if (secondEnabled) {
                    secondFlag = ", 239";
                } else {
                    sdkState = (stripeState + 111) % 128;
                }
                String result = flags.append(secondFlag).toString();
                sdkState = (stripeState + 109) % 128;
                return result;
            }
            Throwable rootCause = failure.getCause();
            if (rootCause != null) {
                throw rootCause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private String buildDescription() {
        try {
            StringBuilder builder = new StringBuilder("\n    Contactless\n        Reader Version    : ");
            builder.append(libraryVersion);
            builder.append("\n        C2 Kernel Version : ");
            builder.append(c2KernelVersion);
            builder.append(getFeatureFlags());
            ConfigurationInterface config = configuration;
            Object feature = ((Class) ClassLookup.lookup(38, 6983, '\0')).getField("").get(null);
            stripeState = (sdkState + 113) % 128;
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
                if (contactEnabled) {
                    sdkState = (stripeState + 125) % 128;
                    builder.append("\n    Contact\n        EMV Version       : ");
                    builder.append(this.emvVersion);
                }
                ConfigurationInterface secondConfig = configuration;
                Object secondFeature = ((Class) ClassLookup.lookup(38, 6983, '\0')).getField("").get(null);
                sdkState = (stripeState + 113) % 128;
                boolean magstripeEnabled;
                try {
                    Object[] args = {secondFeature};
                    magstripeEnabled = (Boolean) ((Class) ClassLookup.lookup(38, 7211, '\ubc28'))
                            .getMethod("", (Class) ClassLookup.lookup(38, 6983, '\0')).invoke(secondConfig, args);
                } catch (Throwable invokeError) {
                    Throwable cause;
                    try {
                        int[] encoded = {};
                        int charCount = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 8;
                        Object[] out = new Object[1];
                        decodeInts(encoded, charCount, out);
                        cause = (Throwable) Throwable.class.getMethod((String) out[0], null).invoke(invokeError, null);
                    } catch (Throwable decodeError) {
                        failure = decodeError;
                        break decoding;
                    }
                    if (cause != null) {
                        stripeState = (sdkState + 101) % 128;
                        throw cause;
                    }
                    throw invokeError;
                }
                if (magstripeEnabled) {
                    builder.append("\n    Magstripe\n    M/Chip QR Version     : ");
                    builder.append(magstripeQrVersion);
                    stripeState = (sdkState + 43) % 128;
                }
                return builder.toString();
            }
            Throwable rootCause = failure.getCause();
            if (rootCause != null) {
                throw rootCause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Decodes pairs of ints into chars with a 16-round Feistel cipher keyed by the key table,
     * and stores the first {@code charCount} chars as a string in {@code out[0]}.
     */
    private static void decodeInts(int[] encoded, int charCount, Object[] out) {
        try {
            CipherBlock block = new CipherBlock();
            char[] chunk = new char[4];
            char[] decoded = new char[encoded.length * 2];
            int[] keys = keyTable;
            Throwable failure;
            decoding: {
                if (keys != null) {
                    int count = keys.length;
                    int[] converted = new int[count];
                    int index = 0;
                    while (index < count) {
                        int step = counterA + 41;
                        counterB = step % 128;
                        if (step % 2 == 0) {
                            int key = keys[index];
                            int value;
                            try {
                                Object[] args = {key};
                                Map cache = MethodCache.methods;
                                Object method = cache.get(513919409);
                                if (method == null) {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    method = ((Class) MethodCache.loadClass((char) ((globalActionKeyTimeout < 0L ? -1
                                            : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                            + 24883,
                                            16 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1))).getMethod("", int.class);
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
                int keyCount = keys.length;
                int[] workKeys = new int[keyCount];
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
                        counterA = (counterB + 61) % 128;
                    }
                    sourceKeys = converted;
                }
                System.arraycopy(sourceKeys, 0, workKeys, 0, keyCount);
                block.position = 0;
                rounds: while (true) {
                    int pos = block.position;
                    if (pos < encoded.length) {
                        counterA = (counterB + 81) % 128;
                        int firstWord = encoded[pos];
                        char high1 = chunk[0] = (char) (firstWord >> 16);
                        char low1 = chunk[1] = (char) firstWord;
                        char high2 = chunk[2] = (char) (encoded[pos + 1] >> 16);
                        pos++;
                        char low2 = chunk[3] = (char) encoded[pos];
                        block.wordA = (high1 << 16) + low1;
                        block.wordB = (high2 << 16) + low2;
                        CipherBlock.reorderKeys(workKeys);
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
                            block.wordA = block.wordB;
                            block.wordB = value;
                        }
                        int oldA = block.wordA;
                        int newA = block.wordA = block.wordB;
                        block.wordB = oldA;
                        int right = oldA ^ workKeys[16];
                        block.wordB = right;
                        int left = newA ^ workKeys[17];
                        block.wordA = left;
                        chunk[0] = (char) (left >>> 16);
                        chunk[1] = (char) left;
                        chunk[2] = (char) (right >>> 16);
                        chunk[3] = (char) right;
                        CipherBlock.reorderKeys(workKeys);
                        int position = block.position;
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
                                method = ((Class) MethodCache.loadClass((char) (22142 - TextUtils.indexOf("", "", 0, 0)),
                                        231 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                        21 - (android.os.Process.myTid() >> 22)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(-112853916, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable invokeError) {
                            failure = invokeError;
                            break;
                        }
                    }
                    out[0] = new String(decoded, 0, charCount);
                    return;
                }
            }
            Throwable rootCause = failure.getCause();
            if (rootCause != null) {
                throw rootCause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static LibraryInformation getInstance() {
        stripeState = (sdkState + 123) % 128;
        if (instance == null) {
            instance = new LibraryInformation();
            configuration = TerminalSdk.getInstance().getConfiguration();
        }
        LibraryInformation libraryInformation = instance;
        sdkState = (stripeState + 3) % 128;
        return libraryInformation;
    }

    public static void initTableA() {
        byteTableA = new byte[]{};
        tableFlag = 27;
    }

    public static void initTableB() {
        byteTableB = new byte[]{};
        tableOffset = 117;
    }

    /** Builds a string from running sums over byteTableB and stores it in {@code out[0]}. */
    private static void decodeStringB(short lengthSeed, int indexSeed, short valueSeed, Object[] out) {
        int value = valueSeed * 4 + 99;
        int index = 64 - indexSeed * 61;
        int base = lengthSeed * 48;
        byte[] table = byteTableB;
        byte[] result = new byte[62 - base];
        int last = 61 - base;
        int pos = -1;
        if (table == null) {
            value = index + value;
        }
        while (true) {
            pos++;
            index++;
            result[pos] = (byte) value;
            if (pos == last) {
                out[0] = new String(result, 0);
                return;
            }
            value += table[index];
        }
    }

    /** Builds a string from running sums over byteTableA and stores it in {@code out[0]}. */
    private static void decodeStringA(short valueSeed, short lengthSeed, short indexSeed, Object[] out) {
        byte[] table = byteTableA;
        int index = 13 - indexSeed;
        int value = valueSeed + 65;
        byte[] result = new byte[lengthSeed + 2];
        int last = lengthSeed + 1;
        int pos;
        if (table == null) {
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
                out[0] = new String(result, 0);
                return;
            }
            value = value + table[index] + 19;
            pos = next;
        }
    }
}
