/*
 * Singleton that forwards kernel startup and version queries to a_2. It converts the startup
 * status to an OlaError and decodes the kernel version bytes as UTF-8 text.
 */
package com.s.c;

import ca.dalrerix.agnos.impl.ola.a_2;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;

import java.nio.charset.StandardCharsets;

public final class KernelCore {
    /**
     * getSystemHandle returns this constant, so the handle it reports is always 0.
     */
    private static final long SYSTEM_HANDLE = 0L;
    public static final KernelCore INSTANCE;

    public final void setProperty(Object target, String value) {
        a_2.a5(target, value);
    }

    public final String getKernelVersions() {
        return new String(a_2.a3(), StandardCharsets.UTF_8);
    }

    public final String getLibraryVersion() {
        return a_2.a1();
    }

    public final OlaError initializeAtStartUp(byte[] configuration) {
        return OlaError.Companion.FromInt(a_2.a4(configuration));
    }

    private KernelCore() {
    }

    public final String getImplementationVersion() {
        return a_2.a2();
    }

    public final long getSystemHandle() {
        return SYSTEM_HANDLE;
    }

    static {
        INSTANCE = new KernelCore();
    }
}
