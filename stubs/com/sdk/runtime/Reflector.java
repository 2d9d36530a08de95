/*
 * Stand-in for the audio library's hidden class loader: it resolves class names from number
 * keys, which this project does not decode. It refuses every lookup, so AudioAlertPlayer.play and
 * Tone.updateState fail.
 */
package com.sdk.runtime;

import java.util.HashMap;
import java.util.Map;

public final class Reflector {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    private Reflector() {
    }

    public static Object loadClass(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class reference: not decoded here");
    }
}
