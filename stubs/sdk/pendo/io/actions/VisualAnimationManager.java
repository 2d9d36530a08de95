// Stand-in for Pendo's SDK (not served here): only the members the project calls. Each static
// field keeps what its same-named method was last handed, so a run can see which target got it.
package sdk.pendo.io.actions;

import android.animation.Animator;

import sdk.pendo.io.animation.AnimationCallback;

public class VisualAnimationManager {
    public static Object[] a, f;

    public static void a(VisualAnimationManager manager, AnimationCallback callback, Animator animator) { a = new Object[] {manager, callback, animator}; }

    public static void f(VisualAnimationManager manager, AnimationCallback callback, Animator animator) { f = new Object[] {manager, callback, animator}; }
}
