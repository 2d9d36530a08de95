/*
 * Stand-in: a class of a served library known here only by its minified (R8) name, which no
 * served package has. It holds just the members the project calls.
 */
package androidx.compose.ui.semantics;

import java.io.PrintWriter;

public final class p_2 {
    private p_2() {
    }

    /** Ends the line in builder with text, prints it, and starts the next line with prefix. */
    public static StringBuilder u(StringBuilder builder, String text, PrintWriter writer, String prefix) {
        writer.println(builder.append(text));
        return new StringBuilder(prefix);
    }

    /** A step of the hidden string cipher's table walk: refused, as the cipher is not decoded here. */
    public static int D(int value, int width, int step, int modulus) {
        throw new UnsupportedOperationException("hidden string cipher: not decoded here");
    }
}
