/*
 * Stand-in for androidx.lifecycle-process's ProcessLifecycleOwner under the R8 member names the
 * project uses (the served one has none of them): s = resumed activities, f = started activities,
 * A / X = pause / stop already sent, Z = the process lifecycle.
 */
package androidx.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {
    public int s;
    public int f;
    public boolean A = true;
    public boolean X = true;
    public final LifecycleRegistry Z = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return Z;
    }
}
