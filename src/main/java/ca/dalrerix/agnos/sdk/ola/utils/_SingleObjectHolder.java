/*
 * Holds one mutable reference of any type, replaced through setValue and read back through get.
 */
package ca.dalrerix.agnos.sdk.ola.utils;

public class _SingleObjectHolder<T> {

    private T value;

    public _SingleObjectHolder(T value) {
        this.value = value;
    }

    public final void setValue(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
