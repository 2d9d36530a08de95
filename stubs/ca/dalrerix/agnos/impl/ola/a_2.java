/*
 * Stand-in for the native EMV kernel's start-up entry points (JNI, not to be had here). It keeps
 * the configuration and property it is given and names itself as the stand-in in its versions.
 */
package ca.dalrerix.agnos.impl.ola;

import ca.dalrerix.agnos.sdk.ola.types.OlaError;

import java.nio.charset.StandardCharsets;

public final class a_2 {
    private static final String VERSION = "stand-in";
    static byte[] configuration;
    static Object npp;
    static String property;

    public static String a1() {
        return VERSION;
    }

    public static String a2() {
        return VERSION;
    }

    public static byte[] a3() {
        return VERSION.getBytes(StandardCharsets.UTF_8);
    }

    public static int a4(byte[] data) {
        configuration = data == null ? null : data.clone();
        return OlaError.OLA_OK.getValue();
    }

    public static void a5(Object target, String value) {
        npp = target;
        property = value;
    }

    private a_2() {
    }
}
