/*
 * Stand-in: a helper of a library known here only by its minified (R8) member name. It holds
 * just the member the project calls.
 */
package util;

public final class HashHelper {
    private HashHelper() {
    }

    /** A new builder that starts with the given prefix. */
    public static StringBuilder w(String prefix) {
        return new StringBuilder(prefix);
    }
}
