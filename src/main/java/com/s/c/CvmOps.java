/*
 * Singleton that forwards card verification and tag calls to d_2 and turns each int result into an
 * OlaError through OlaError.Companion.FromInt.
 */
package com.s.c;

import ca.dalrerix.agnos.impl.ola.d_2;
import ca.dalrerix.agnos.sdk.ola.types.OlaCvmEmv;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;
import ca.dalrerix.agnos.sdk.ola.utils.Holders;

public final class CvmOps {
    public static final CvmOps INSTANCE;

    public final OlaError fetchCvmEmv(Holders.SingleObjectHolder<OlaCvmEmv> holder) {
        Holders.SingleObjectHolder<Integer> code = new Holders.SingleObjectHolder<>(null);
        // d_2.a3 fills the integer holder. The CVM value is built from it and stored in the
        // caller's holder only when the status is OLA_OK; otherwise the caller's holder is left
        // untouched.
        OlaError status = OlaError.Companion.FromInt(d_2.a3(code));
        if (OlaError.OLA_OK == status) {
            holder.setValue(OlaCvmEmv.Companion.FromInt(code.get()));
        }
        return status;
    }

    public final OlaError setTag(int tag, byte[] data) {
        return OlaError.Companion.FromInt(d_2.a1(tag, data));
    }

    public final OlaError fetchTag(int tag, Holders.SingleObjectHolder<byte[]> holder) {
        return OlaError.Companion.FromInt(d_2.a2(tag, holder));
    }

    private CvmOps() {
    }

    static {
        INSTANCE = new CvmOps();
    }
}
