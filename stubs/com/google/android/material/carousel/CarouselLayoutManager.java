/*
 * Stand-in for Material Components' CarouselLayoutManager (not on the class path here; the served
 * one lacks this R8 name). Plain: there is no RecyclerView to lay out.
 */
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    /** R8 name of the keyline refresh run after a size change; nothing to refresh here. */
    public void V0() {
    }
}
