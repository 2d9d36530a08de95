/*
 * Builds one tag-length-value element and serializes it. The first constructor takes a tag object
 * and a value, and derives a BER-style length header from the value's size. The second accepts a
 * header the caller has already built and checks only that the declared length matches the body.
 * encode asks the tag object for its own bytes through a reflectively resolved method, then writes
 * tag, header and body back to back. Reflected methods are looked up once and kept in the shared
 * ClassResolver.methodCache under an integer key, so later calls from any element reuse them.
 */
package com.payment.tlv;

import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.payment.runtime.ClassResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Map;

public class TlvElement {
    /**
     * Value bytes, stored by reference rather than copied; both encode and getBodyStream read this
     * array.
     */
    public byte[] body;
    /**
     * Equals body.length after either constructor, because the second constructor rejects any
     * mismatch.
     */
    public int bodyLength;
    /**
     * Encoded length field only, without the tag; encode writes it between the tag bytes and the
     * body.
     */
    public byte[] header;
    /**
     * Tag object; encode calls a reflected no-argument method on it to get the tag bytes.
     */
    public Object target;

    public TlvElement(Object tag, byte[] value) {
        try {
            this.target = tag;
            this.body = value;
            // A null value throws NullPointerException here, before any header is built.
            int length = value.length;
            this.bodyLength = length;
            // BER length: a single byte up to 127, otherwise 0x81..0x84 followed by the length bytes
            if (length > 127) {
                // Example: a 200-byte value takes this branch and gets a two-byte header: 0x81
                // (-127 as a signed byte) followed by the bytes the reflected call returns for
                // 200.
                if (length <= 255) {
                    byte[] lengthBytes = new byte[2];
                    lengthBytes[0] = -127;
                    byte[] encoded;
                    try {
                        Object[] args = {Integer.valueOf(this.bodyLength)};
                        Map<Integer, Object> cache = ClassResolver.methodCache;
                        // The shared cache is checked first. On a miss, the method is resolved
                        // through ClassResolver.resolve as a method taking one int, then stored
                        // under this key. All four branches use the same key, so whichever branch
                        // runs first fills the cache for the others.
                        Object method = cache.get(543144871);
                        if (method == null) {
                            method = ((Class) ClassResolver.resolve((char) (KeyEvent.getMaxKeyCode() >> 16), (Process.myTid() >> 22) + 737, (Process.myPid() >> 22) + 16)).getMethod("Dashboard", new Class[]{Integer.TYPE});
                            cache.put(543144871, method);
                        }
                        // The method is invoked with a null receiver, so it is static. Its result
                        // must fit in the slots after the prefix byte, or the arraycopy below
                        // throws.
                        encoded = (byte[]) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps failures raised by the called method. Throwing the
                        // cause reports the real error instead of the wrapper, and a throwable
                        // with no cause is rethrown as is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Copying starts at index 1 so the prefix byte is kept; if the returned array
                    // is shorter, the trailing slots stay zero.
                    System.arraycopy(encoded, 0, lengthBytes, 1, encoded.length);
                    this.header = lengthBytes;
                } else if (length <= 65535) {
                    byte[] lengthBytes = new byte[3];
                    lengthBytes[0] = -126;
                    byte[] encoded;
                    try {
                        Object[] args = {Integer.valueOf(this.bodyLength)};
                        Map<Integer, Object> cache = ClassResolver.methodCache;
                        Object method = cache.get(543144871);
                        if (method == null) {
                            method = ((Class) ClassResolver.resolve((char) TextUtils.indexOf("", "", 0), (ViewConfiguration.getLongPressTimeout() >> 16) + 737, 16 - KeyEvent.keyCodeFromString(""))).getMethod("Dashboard", new Class[]{Integer.TYPE});
                            cache.put(543144871, method);
                        }
                        encoded = (byte[]) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    System.arraycopy(encoded, 0, lengthBytes, 1, encoded.length);
                    this.header = lengthBytes;
                } else if (length <= 16777215) {
                    byte[] lengthBytes = new byte[4];
                    lengthBytes[0] = -125;
                    byte[] encoded;
                    try {
                        Object[] args = {Integer.valueOf(this.bodyLength)};
                        Map<Integer, Object> cache = ClassResolver.methodCache;
                        Object method = cache.get(543144871);
                        if (method == null) {
                            method = ((Class) ClassResolver.resolve((char) (-1 - TextUtils.indexOf("", '0', 0)), 737 - (ViewConfiguration.getLongPressTimeout() >> 16), 16 - (ViewConfiguration.getTapTimeout() >> 16))).getMethod("Dashboard", new Class[]{Integer.TYPE});
                            cache.put(543144871, method);
                        }
                        encoded = (byte[]) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    System.arraycopy(encoded, 0, lengthBytes, 1, encoded.length);
                    this.header = lengthBytes;
                } else {
                    byte[] lengthBytes = new byte[5];
                    lengthBytes[0] = -124;
                    byte[] encoded;
                    try {
                        Object[] args = {Integer.valueOf(this.bodyLength)};
                        Map<Integer, Object> cache = ClassResolver.methodCache;
                        Object method = cache.get(543144871);
                        if (method == null) {
                            long elapsedCpuTime = Process.getElapsedCpuTime();
                            method = ((Class) ClassResolver.resolve((char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 737, View.MeasureSpec.getMode(0) + 16)).getMethod("Dashboard", new Class[]{Integer.TYPE});
                            cache.put(543144871, method);
                        }
                        encoded = (byte[]) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    System.arraycopy(encoded, 0, lengthBytes, 1, encoded.length);
                    this.header = lengthBytes;
                }
            } else {
                // Short form: a length from 0 to 127 is stored as a single byte holding the length
                // itself, so 5 gives the header 0x05.
                byte[] lengthBytes = new byte[1];
                lengthBytes[0] = (byte) length;
                this.header = lengthBytes;
            }
        } catch (Throwable thrown) {
            // rethrow never returns. The throw only lets the compiler see that the constructor
            // ends here, and the original throwable reaches the caller unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * The caller's header is stored as given; nothing checks that it agrees with length, only that
     * length equals body.length.
     */
    public TlvElement(Object tag, int length, byte[] header, byte[] body) {
        try {
            // A null body throws NullPointerException here, and no field is set.
            if (length == body.length) {
                this.target = tag;
                this.header = header;
                this.body = body;
                this.bodyLength = length;
                return;
            }
            Throwable error;
            try {
                // The exception is built reflectively. If that construction fails, its cause (or
                // the failure itself) propagates instead, and the outer catch passes it on
                // unchanged.
                error = IllegalArgumentException.class.getDeclaredConstructor(String.class).newInstance("length != bytes.length");
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The stream reads the stored array directly, so later changes to body show through to a
     * stream that has not yet been read.
     */
    public ByteArrayInputStream getBodyStream() {
        return new ByteArrayInputStream(this.body);
    }

    public byte[] encode() {
        try {
            byte[] tagBytes;
            try {
                Object[] args = new Object[0];
                Map<Integer, Object> cache = ClassResolver.methodCache;
                // This lookup uses its own cache key, separate from the length encoding, for a
                // no-argument method named Connect.
                Object method = cache.get(-1311886225);
                if (method == null) {
                    method = ((Class) ClassResolver.resolve((char) ExpandableListView.getPackedPositionGroup(0L), TextUtils.indexOf("", "", 0) + 579, 16 - (KeyEvent.getMaxKeyCode() >> 16))).getMethod("Connect", new Class[0]);
                    cache.put(-1311886225, method);
                }
                // The method is called on the tag object, so target must be an instance of the
                // resolved class; the return value is taken as the tag bytes.
                tagBytes = (byte[]) ((Method) method).invoke(this.target, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The buffer is sized to the exact total so it never grows: a 2-byte tag, 1-byte
            // header and 5-byte body give 8 bytes, written in that order.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(tagBytes.length + this.header.length + this.body.length);
            byteArrayOutputStream.write(tagBytes, 0, tagBytes.length);
            byteArrayOutputStream.write(this.header, 0, this.header.length);
            byteArrayOutputStream.write(this.body, 0, this.body.length);
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same object is thrown and checked exceptions
        // pass through callers without wrapping.
        throw (T) thrown;
    }
}
