/*
 * Stand-in for a Material Components time-picker class known only by its R8 name e_2 (not on the
 * class path here). Plain: there is no picker view to update.
 */
package com.google.android.material.timepicker;

public class e_2 {
    public void p() {
    }
}
