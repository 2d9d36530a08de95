/*
 * Stand-in for kotlinx-coroutines-rx3's RxScheduler.kt facade (not on the class path here). Its static
 * a keeps the reference it was last handed, so a run can see that it got it.
 */
package kotlinx.coroutines.rx3;

import kotlin.jvm.internal.Ref;

public final class RxSchedulerKt {
    public static Ref.ObjectRef<?> a;

    public static void a(Ref.ObjectRef<?> ref) {
        a = ref;
    }
}
