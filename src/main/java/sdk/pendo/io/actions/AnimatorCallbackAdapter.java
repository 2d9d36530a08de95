/*
 * Adapts a YoYo animator callback to VisualAnimationManager: each animator event goes, with the
 * stored manager and AnimationCallback, to one of two static methods picked by kind.
 */
package sdk.pendo.io.actions;

import android.animation.Animator;

import external.sdk.pendo.io.yoyo.YoYo;
import sdk.pendo.io.animation.AnimationCallback;

public final class AnimatorCallbackAdapter implements YoYo.AnimatorCallback {
    public final int kind;
    public final VisualAnimationManager manager;
    public final AnimationCallback callback;

    @Override
    public final void call(Animator animator) {
        // Only 0 selects f; any other kind, including negative values, falls through to a.
        switch (this.kind) {
            case 0:
                VisualAnimationManager.f(this.manager, this.callback, animator);
                return;
            default:
                VisualAnimationManager.a(this.manager, this.callback, animator);
                return;
        }
    }

    public AnimatorCallbackAdapter(VisualAnimationManager manager, AnimationCallback callback, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.callback = callback;
    }
}
