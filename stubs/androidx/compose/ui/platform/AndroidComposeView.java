/*
 * Stand-in for Compose UI's AndroidComposeView (Compose is not on the class path here), under the
 * R8 member names the project calls. Plain: there is no composition to lay out or send events to.
 */
package androidx.compose.ui.platform;

import android.view.MotionEvent;

public class AndroidComposeView {
    /** Set while a hover-exit event waits to be sent. */
    public boolean S1;
    /** The last motion event received. */
    public MotionEvent M1;

    /** Sends a motion event into the composition. */
    public void E(MotionEvent event) {
    }

    /** Measures and lays out the composition. */
    public void r(boolean sendPointerUpdate) {
    }
}
