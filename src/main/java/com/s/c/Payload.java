package com.s.c;

import java.util.Arrays;

/**
 * Bytes bound to a ContextBinder. reset wipes them in place.
 */
public final class Payload {
    private final byte[] data;

    public Payload(byte[] data) {
        this.data = data;
    }

    public final void reset() {
        Arrays.fill(data, (byte) 0);
    }
}
