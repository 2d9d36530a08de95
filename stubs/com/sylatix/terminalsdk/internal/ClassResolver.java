/*
 * Stand-in for the terminal SDK's hidden class loader: it resolves class names from number keys,
 * which this project does not decode. It refuses every lookup, so LibraryInformation's
 * refreshLibraryInformation and toString fail.
 */
package com.sylatix.terminalsdk.internal;

public final class ClassResolver {
    private ClassResolver() {
    }

    public static Object resolveClass(int key, int offset, char seed) {
        throw new UnsupportedOperationException("hidden class reference: not decoded here");
    }
}
