/*
 * Stand-in for a class of androidx.activity known only by its R8 name o (no served version has it).
 * Its static a keeps what it was last handed, so a run can see that it got it.
 */
package androidx.activity;

public class o {
    public static o a;

    public static void a(o target) {
        a = target;
    }
}
