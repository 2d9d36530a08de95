/*
 * Stand-in: a class of a served library known here only by its minified (R8) name, which no
 * served package has. It holds just the members the project calls.
 */
package androidx.compose.ui.text.font;

public class a_2 {
    /** A minified logging call; the stand-in has nowhere to log to and drops its arguments. */
    public static void k(Object[] args) {
    }
}
