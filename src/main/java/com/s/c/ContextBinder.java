/*
 * Holds a Context reference that can be replaced or cleared to null, and forwards resets to the
 * Payload given at construction, which cannot be replaced afterwards.
 */
package com.s.c;

import android.content.Context;

public final class ContextBinder {
    private Context context;
    private final Payload payload;

    public final void clearContext() {
        context = null;
    }

    public final void resetPayload(boolean flag) {
        payload.reset();
    }

    public ContextBinder(Payload payload) {
        this.payload = payload;
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
