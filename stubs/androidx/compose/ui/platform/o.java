/*
 * Stand-in for a Compose UI class known only by its R8 name o (the view's semantics checker; Compose
 * is not on the class path here). Plain: there are no semantics to check.
 */
package androidx.compose.ui.platform;

public class o {
    /** The view checked. */
    public AndroidComposeView a;
    /** Set while a check is pending. */
    public boolean G;

    /** Checks the semantics tree for changes. */
    public void d() {
    }
}
