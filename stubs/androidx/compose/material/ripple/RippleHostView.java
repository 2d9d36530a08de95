/*
 * Stand-in for Compose Material's RippleHostView (not on the class path here). Its static a keeps the
 * view it was last handed, so a run can see that it got it.
 */
package androidx.compose.material.ripple;

public class RippleHostView {
    public static RippleHostView a;

    public static void a(RippleHostView view) {
        a = view;
    }
}
