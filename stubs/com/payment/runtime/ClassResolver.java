/*
 * Stand-in for the library's hidden class loader: it resolves class names from number keys,
 * which this project does not decode. It refuses every lookup, so the callers that need it
 * (TlvElement's long-form lengths and encode()) fail.
 */
package com.payment.runtime;

import java.util.HashMap;
import java.util.Map;

public final class ClassResolver {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    private ClassResolver() {
    }

    public static Object resolve(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class reference: not decoded here");
    }
}
