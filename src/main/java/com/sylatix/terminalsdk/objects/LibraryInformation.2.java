package com.sylatix.terminalsdk.objects;

import common.HashHelper;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sylatix.terminalsdk.ConfigurationInterface;
import com.sylatix.terminalsdk.internal.ClassResolver;
import com.guard.cache.ReflectionRegistry;
import com.guard.cipher.BlockCipherState;
import com.guard.cipher.CharPairState;
import java.lang.reflect.Method;
import java.util.Map;

public final class LibraryInformation {

    private String sdkVersion = "2.0.3";
    private String buildInfo = "3087a1c6- Release";
    private String libraryVersion = "3.1.3";
    private String emvVersion = "4.3";
    /**
     * Stays "None" until refreshLibraryInformation finds a configured profile.
     */
    private String readerProfile = "None";
    /**
     * Stays "None" until refreshLibraryInformation finds a configured channel.
     */
    private String communicationChannel = "None";

    private static final byte[] byteTableB;
    /**
     * Every update takes the value % 128 of a non-negative sum, so these counters stay within 0 to
     * 127.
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
    private static LibraryInformation instance;
    private static ConfigurationInterface configuration;
    /**
     * tempIndex and sdkState are only ever assigned sums taken % 128, keeping them within 0 to
     * 127.
     */
    private static int tempIndex;
    private static int sdkState;

    // Decodes pairs of chars with 16 rounds each, the round steps resolved by reflection.
    private static void decodeText(String text, int length, Object[] output) {
        try {
            // A null text leaves textChars null, and the next line then throws
            // NullPointerException, which leaves through sneakyThrow.
            char[] textChars = text != null ? text.toCharArray() : null;
            CharPairState state = new CharPairState();
            // The output buffer matches the input length. length selects a prefix of it and must
            // not exceed the text length, or new String throws StringIndexOutOfBoundsException.
            char[] decodedChars = new char[textChars.length];
            state.index = 0;

            char[] block = new char[2];
            stepCounter = (roundCounter + 7) % 128;

            // Input is consumed two chars per step, so an odd-length text reads past the end at
            // position + 1. state.index changes only through the call at the end of this loop,
            // which receives state; the loop cannot end without it.
            while (state.index < textChars.length) {
                int position = state.index;
                int previous = stepCounter;
                roundCounter = (previous + 3) % 128;
                block[0] = textChars[position];
                block[1] = textChars[position + 1];
                roundCounter = (previous + 83) % 128;

                // delta starts at 58224 and drops by 40503 after each round. After 16 rounds it is
                // 58224 - 648048 = -589824, still well inside int range.
                int delta = 58224;
                for (int round = 0; round < 16; round++) {
                    roundCounter = (stepCounter + 53) % 128;
                    char second = block[1];
                    char first = block[0];
                    // Because + binds tighter than ^, this is (first + delta) ^ ((first << 4) +
                    // key). Only the low 16 bits of the long constant survive the char cast, so
                    // key is firstShiftKey XOR 0x37e7.
                    int mixed = first + delta ^ (first << 4) + (char) (int) (firstShiftKey ^ 0xa794a090b4ff37e7L);
                    int shifted = first >>> 5;
                    char roundKey = firstRoundKey;
                    Map methodCache = ReflectionRegistry.methodCache;
                    char value;
                    try {
                        Object[] args = {(int) second, mixed, shifted, (int) roundKey};
                        // The resolved Method is cached in the shared methodCache, so class
                        // loading and getMethod run only on first use. Both half-rounds use key
                        // 393728469, so whichever runs first fills the entry for the other.
                        Object method = methodCache.get(393728469);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                            Class<?> clazz = (Class<?>) ReflectionRegistry.loadClass(
                                    (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                    (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 20723,
                                    20 - View.resolveSizeAndState(0, 0, 0));
                            method = clazz.getMethod("c", int.class, int.class, int.class, int.class);
                            methodCache.put(393728469, method);
                        }
                        value = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable throwable) {
                        // Method.invoke wraps the callee's exception in InvocationTargetException.
                        // Rethrowing the cause lets the original exception propagate unchanged.
                        Throwable cause = throwable.getCause();
                        if (cause != null) throw cause;
                        throw throwable;
                    }
                    // block[1] must be replaced before the second half-round runs, because that
                    // half mixes the new value. Reordering these steps changes every decoded char.
                    block[1] = value;

                    char other = block[0];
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

            output[0] = new String(decodedChars, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Deciphers blocks of two ints with a 16 round Feistel cipher over the transformed cipherKeys.
    private static void decipherInts(int[] data, int length, Object[] output) {
        try {
            BlockCipherState state = new BlockCipherState();
            char[] block = new char[4];
            // Each input int yields two chars, so the buffer holds twice as many chars as there
            // are ints.
            char[] decodedChars = new char[data.length * 2];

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

            // count comes from the first transformed copy of cipherKeys. If cipherKeys is null,
            // keys is null here and this line throws NullPointerException.
            int count = keys.length;
            // The schedule needs at least 18 entries: rounds use entries 0 to 15, and the final
            // whitening uses 16 and 17.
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
            // Blocks are pairs of ints, so an odd-length data array fails at position + 1.
            // state.index advances only through the call at the end of this loop.
            while (state.index < data.length) {
                stepCounter = (roundCounter + 41) % 128;
                int position = state.index;
                int value = data[position];
                // Each int is split into high and low 16-bit chars and then rejoined. For
                // 0x12345678, c0 = 0x1234 and c1 = 0x5678, and (c0 << 16) + c1 gives the int back.
                char c0 = block[0] = (char) (value >> 16);
                char c1 = block[1] = (char) value;
                char c2 = block[2] = (char) (data[position + 1] >> 16);
                char c3 = block[3] = (char) data[position + 1];
                state.left = (c0 << 16) + c1;
                state.right = (c2 << 16) + c3;
                // transformKeys is applied to schedule in place both before and after each block,
                // so every block sees the schedule as left by the one before.
                BlockCipherState.transformKeys(schedule);

                for (int round = 0; round < 16; round++) {
                    // The compound assignment stores the XOR with the round key into state.left
                    // before roundFunction sees it. The reflective call then reads that updated
                    // state.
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
                    // Standard Feistel swap: the old right half becomes the left half, and the
                    // round result becomes the new right half.
                    state.left = state.right;
                    state.right = result;
                }

                // The last round's swap is undone first, then the halves are whitened with
                // schedule[16] and schedule[17].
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
                // state.index counts ints while decodedChars counts chars, so the block lands at
                // twice the index. For example, index 2 writes chars 4 to 7.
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

            // length trims the decoded chars, dropping any trailing padding from the last block.
            output[0] = new String(decodedChars, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the reader profile and card communication channel from configuration and stores their
     * names. A field is set to "None" when its getter returns null.
     */
    public final void refreshLibraryInformation() {
        try {
            int[] keys = {-1630530448, 2135894933, 1235873648, -846942324};
            float complexToFloat = TypedValue.complexToFloat(0);
            // complexToFloat(0) is 0.0, so the sign term is 0 and length is 8.
            int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 8;
            Object[] out = new Object[1];
            decodeInts(keys, length, out);
            String methodName = (String) out[0];

            ConfigurationInterface conf = configuration;
            // The parity of temp only selects which resolveClass arguments are used. Both branches
            // look up "h" and invoke it on the same configuration.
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
                // The decoded method is called on the caught throwable with no arguments. A
                // non-null result is thrown in place of t; otherwise t itself is thrown.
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
                if (check % 2 != 0) {
                    throw null;
                }
                throw checked;
            }

            // h is invoked once to test for null and again to read the profile, so both calls must
            // return the same object for the stored name to match the test.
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
                    if (check % 2 != 0) {
                        int unused = 7 / 0;
                        throw checked;
                    }
                    throw checked;
                }

                String name;
                try {
                    // The profile's name comes from its "d" getter, which is expected to return a
                    // String.
                    Class<?> q = (Class<?>) ClassResolver.resolveClass(38, 8403, '\u34a7');
                    Method mm = q.getMethod("d");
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
                // With no profile configured, the field is reset to "None" instead of keeping an
                // earlier value.
                this.readerProfile = "None";
            }

            ConfigurationInterface conf2 = configuration;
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

            // As with the profile, b is read once for the null test and again for the value.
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
                    if (check % 2 == 0) {
                        int unused = 15 / 0;
                        throw checked;
                    }
                    throw checked;
                }
                sdkState = (tempIndex + 123) % 128;

                String channelName;
                try {
                    // The same two table entries are used in opposite order: (47, 10) decodes the
                    // class name and (10, 47) the getter name.
                    byte[] table = byteTableB;
                    byte first = table[47];
                    byte second = table[10];
                    Object[] className = new Object[1];
                    decodeStringB(first, second, first, className);
                    Class<?> channelClass = Class.forName((String) className[0]);
                    byte third = table[10];
                    byte fourth = table[47];
                    Object[] getterName = new Object[1];
                    decodeStringB(third, fourth, third, getterName);
                    // The getter is invoked on the channel object, and its String result becomes
                    // the stored channel name.
                    channelName = (String) channelClass.getMethod((String) getterName[0]).invoke(channel);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) throw cause;
                    throw t;
                }
                this.communicationChannel = channelName;
            } else {
                // With no channel configured, the field is reset to "None" instead of keeping an
                // earlier value.
                this.communicationChannel = "None";
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        // Builds the multi-line report. The channel name and a final newline are added by the
        // concat call that follows.
        StringBuilder strBuilder = new StringBuilder("\nTerminal SDK Version: ").append(sdkVersion)
                .append("\nBuild Info: ").append(buildInfo)
                .append("\nSupported functionality: ").append(buildDescription())
                .append("\nReader Profile in use: ").append(readerProfile)
                .append("\nActive Card Communication Channel: ");

        String result = HashHelper.concat(communicationChannel, "\n", strBuilder);

        int temp = sdkState + 99;
        tempIndex = temp % 128;
        if (temp % 2 != 0) {
            throw null;
        }

        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
