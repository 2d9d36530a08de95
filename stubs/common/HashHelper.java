/*
 * Stand-in: a helper of a library known here only by its minified (R8) member name. It holds
 * just the member the project calls.
 */
package common;

public final class HashHelper {
    private HashHelper() {
    }

    /** Appends first and second to builder and returns the whole text. */
    public static String concat(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }
}
