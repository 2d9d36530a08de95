/*
 * Stand-in for Material Components' SideSheetBehavior (not on the class path here), under the R8
 * member names the project calls: x0 = drag helper, w0 = state, x = set the state.
 */
package com.google.android.material.sidesheet;

import android.view.View;

public class SideSheetBehavior<V extends View> {
    /** The drag helper, null until a drag starts. */
    public DragHelper x0;
    public int w0;

    public void x(int state) {
        w0 = state;
    }

    public interface DragHelper {
        /** Moves the settling view one step; false once it has arrived. */
        boolean shouldContinueSettling();
    }
}
