package ca.dalrerix.agnos.sdk.ola.utils;

/**
 * Out-parameter holders of the kernel API.
 */
public final class Holders {

    /** The API's name for {@link _SingleObjectHolder}. */
    public static class SingleObjectHolder<T> extends _SingleObjectHolder<T> {
        public SingleObjectHolder(T value) {
            super(value);
        }
    }

    private Holders() {
    }
}
