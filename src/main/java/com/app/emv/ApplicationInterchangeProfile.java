/*
 * Holds the two bytes of an EMV Application Interchange Profile and turns their bits into readable
 * text. The query methods and toString test single bits of flags1 and flags2. toString gets two
 * strings from a method named Build on a dynamically loaded class: one for the header and one for
 * the line prefix. Every reflective lookup is cached in DynamicLoader.methodCache under a fixed
 * integer key, so only a first call loads and resolves the method. Any failure is unwrapped to its
 * cause and rethrown unchecked through sneakyThrow.
 */
package com.app.emv;

import util.HashHelper;

import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.compose.ui.semantics.p_2;

import com.app.runtime.DynamicLoader;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * EMV Application Interchange Profile: first and second byte of the profile.
 */
public class ApplicationInterchangeProfile {
    /**
     * First profile byte; the code tests bits 0x40, 0x20, 0x10, 0x08, 0x04 and 0x01. It is public
     * and mutable, so results always reflect the current value.
     */
    public byte flags1;
    /**
     * Second profile byte; the code tests the sign bit (0x80), 0x40 and 0x20.
     */
    public byte flags2;

    /**
     * Stores both bytes unchanged; any byte value is accepted.
     */
    public ApplicationInterchangeProfile(byte flags1, byte flags2) {
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    // Looks up method "B(int, int)" on a dynamically loaded class (cached) and applies it to both values.
    public static int applyIntOperation(int first, int second) {
        // The outer try turns every throwable into an unchecked throw, so callers need no throws
        // clause.
        try {
            try {
                Object[] args = new Object[2];
                // The target method receives first and second in this method's own parameter
                // order.
                args[1] = second;
                args[0] = first;
                Map methodCache = DynamicLoader.methodCache;
                // A miss loads the class and resolves the method once; later calls reuse the
                // cached Method.
                Object method = methodCache.get(2072421717);
                if (method == null) {
                    Class loaded = (Class) DynamicLoader.loadClass((char) (android.os.Process.myPid() >> 22),
                            ExpandableListView.getPackedPositionGroup(0L) + 26339, TextUtils.indexOf("", "") + 30);
                    Class[] types = new Class[2];
                    // Both parameter types are int, matching a lookup of B(int, int).
                    types[1] = types[0] = int.class;
                    method = loaded.getMethod("B", types);
                    methodCache.put(2072421717, method);
                }
                // The method is invoked statically (null receiver), and the Integer result is
                // unboxed, so a null return would throw NullPointerException.
                return (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps the target's exceptions in InvocationTargetException, so the
                // cause is rethrown in its place; throwables without a cause pass through
                // unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The mask yields 0 or 16. For example, flags1 = 0x5D gives 0x5D & 0x10 = 0x10, which is true.
     */
    public boolean isCardholderVerificationSupported() {
        return (this.flags1 & 0x10) > 0;
    }

    public boolean isExpresspayMobileSupported() {
        return (this.flags2 & 0x40) > 0;
    }

    /**
     * The mask leaves only 0 or 1, so comparing with 1 is the same as testing for nonzero.
     */
    public boolean isCdaSupported() {
        return (this.flags1 & 1) == 1;
    }

    @Override
    public String toString() {
        try {
            // Output is gathered in memory; each println adds the platform line separator.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            StringBuilder builder = new StringBuilder();
            Map methodCache;
            String header;
            try {
                // Build is called with 0 for the header and with 2 below for the line prefix.
                Object[] args = {0};
                methodCache = DynamicLoader.methodCache;
                Object method = methodCache.get(1456795533);
                if (method == null) {
                    method = ((Class) DynamicLoader.loadClass((char) TextUtils.indexOf("", "", 0, 0),
                            737 - TextUtils.getTrimmedLength(""), 16 - TextUtils.indexOf("", "", 0, 0)))
                            .getMethod("Build", int.class);
                    methodCache.put(1456795533, method);
                }
                header = (String) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            printWriter.println(builder.append(header).append("Application Interchange Profile:").toString());
            // Each status message is passed with printWriter and linePrefix through the nested
            // calls that start from HashHelper.w(linePrefix). The HCE message is appended last,
            // and the result is printed as one line. The Magstripe test works by sign extension:
            // flags2 = (byte) 0xC0 is -64, and -64 & ~0x7f = -128, so "EMV and Magstripe" is
            // chosen.
            String linePrefix;
            try {
                Object[] args = {2};
                // This reuses the cache key from the header lookup, so the method found there is
                // normally taken as it is.
                Object method = methodCache.get(1456795533);
                if (method == null) {
                    char c = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    method = ((Class) DynamicLoader.loadClass(c,
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 738,
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 16)).getMethod("Build", int.class);
                    methodCache.put(1456795533, method);
                }
                linePrefix = (String) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Bit 8 of the second byte is the sign bit of the (signed) byte.
            printWriter.println(p_2.u(p_2.u(p_2.u(p_2.u(p_2.u(p_2.u(p_2.u(p_2.u(HashHelper.w(linePrefix),
                    (this.flags1 & 0x40) > 0 ? "Static Data Authentication (SDA) supported"
                    : "Static Data Authentication (SDA) not supported", printWriter, linePrefix),
                    (this.flags1 & 0x20) > 0 ? "Dynamic Data Authentication (DDA) supported"
                    : "Dynamic Data Authentication (DDA) not supported", printWriter, linePrefix),
                    isCardholderVerificationSupported() ? "Cardholder verification is supported"
                    : "Cardholder verification is not supported", printWriter, linePrefix),
                    (this.flags1 & 8) > 0 ? "Terminal risk management is to be performed"
                    : "Terminal risk management does not need to be performed", printWriter, linePrefix),
                    (this.flags1 & 4) > 0 ? "Issuer authentication is supported"
                    : "Issuer authentication is not supported", printWriter, linePrefix),
                    isCdaSupported() ? "Combined Dynamic Data Authentication (CDA) supported"
                    : "Combined Dynamic Data Authentication (CDA) not supported", printWriter, linePrefix),
                    (this.flags2 & ~0x7f) == -128 ? "EMV and Magstripe mode is supported"
                    : "Magstripe only mode is supported", printWriter, linePrefix),
                    isExpresspayMobileSupported() ? "Expresspay Mobile is supported"
                    : "Expresspay Mobile is not supported", printWriter, linePrefix)
                    .append((this.flags2 & 0x20) > 0 ? "Expresspay Mobile HCE is supported"
                    : "Expresspay Mobile HCE is not supported").toString());
            // Returns the header line followed by the flag text.
            return stringWriter.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type variable lets the compiler accept any Throwable. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), although the
        // method never returns.
        throw (T) thrown;
    }
}
