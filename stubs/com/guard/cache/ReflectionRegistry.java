/*
 * Stand-in for the terminal SDK's hidden class loader: it resolves class names from number keys,
 * which this project does not decode. It refuses every lookup, so LibraryInformation's
 * refreshLibraryInformation and toString fail.
 */
package com.guard.cache;

import java.util.HashMap;
import java.util.Map;

public final class ReflectionRegistry {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    private ReflectionRegistry() {
    }

    public static Object loadClass(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class reference: not decoded here");
    }
}
