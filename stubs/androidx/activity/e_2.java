/*
 * Stand-in: a lifecycle observer of a served library known here only by its minified (R8) name,
 * which no served package has. Kind 2 is the saved-state restorer's observer: its state may be
 * restored while the owner is started, not after it stops.
 */
package androidx.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.savedstate.StateRestorer;

public final class e_2 implements LifecycleEventObserver {
    private final Object target;
    private final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (kind == 2) {
            StateRestorer restorer = (StateRestorer) target;
            if (event == Lifecycle.Event.ON_START) {
                restorer.setCanRestore(true);
            } else if (event == Lifecycle.Event.ON_STOP) {
                restorer.setCanRestore(false);
            }
        }
    }
}
