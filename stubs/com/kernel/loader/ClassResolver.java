/*
 * Stand-in that refuses: the kernel's hidden class loader (number keys to classes) is not
 * decoded here, so resolving a class always throws.
 */
package com.kernel.loader;

import java.util.HashMap;
import java.util.Map;

public final class ClassResolver {
    public static final Map<Integer, Object> methodCache = new HashMap<>();

    public static Object resolveClass(char a, int b, int c) {
        throw new UnsupportedOperationException("hidden kernel class loader is not available");
    }

    private ClassResolver() {
    }
}
