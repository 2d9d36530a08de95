// Stand-in for a type of Pendo's SDK (not served here), named by the project's code.
package external.sdk.pendo.io.yoyo;

import android.animation.Animator;

public class YoYo {
    public interface AnimatorCallback {
        void call(Animator animator);
    }
}
