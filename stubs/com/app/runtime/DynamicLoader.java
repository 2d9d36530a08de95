/*
 * Stand-in for the library's hidden class loader: it resolves class names from number keys,
 * which this project does not decode. It refuses every lookup, so the callers that need it
 * (ApplicationInterchangeProfile.toString and applyIntOperation) fail.
 */
package com.app.runtime;

import java.util.HashMap;
import java.util.Map;

public final class DynamicLoader {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    private DynamicLoader() {
    }

    public static Object loadClass(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class reference: not decoded here");
    }
}
