/*
 * Stand-in for the RPC library's hidden class loader: it resolves class names from number keys,
 * which this project does not decode. It refuses every lookup, so RpcRequestReader fails.
 */
package com.app.loader;

import java.util.HashMap;
import java.util.Map;

public final class ReflectionCache {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    private ReflectionCache() {
    }

    public static Object loadClass(char key, int offset, int length) {
        throw new UnsupportedOperationException("hidden class reference: not decoded here");
    }
}
