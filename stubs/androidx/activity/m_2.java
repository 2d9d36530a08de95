/*
 * Stand-in for a class of androidx.activity known only by its R8 name m_2 (no served version has it):
 * a holder of one runnable waiting to run, in field s.
 */
package androidx.activity;

public class m_2 {
    public Runnable s;
}
