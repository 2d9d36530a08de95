package com.s.c;

import ca.dalrerix.agnos.impl.ola.c_2;
import ca.dalrerix.agnos.sdk.ola.types.AID;
import ca.dalrerix.agnos.sdk.ola.types.BCD;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator;
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter;
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest;
import ca.dalrerix.agnos.sdk.ola.utils.Holders;

/**
 * Stateless singleton. Every status-returning method forwards its arguments unchanged to c_2 and
 * maps the int result through OlaError.FromInt. Holders are passed through as given.
 */
public final class KernelTransaction {
    public static final KernelTransaction INSTANCE;

    public final OlaError fetchUiRequest(Holders.SingleObjectHolder<OlaUiRequest> holder) {
        return OlaError.Companion.FromInt(c_2.a13(holder));
    }

    public final OlaError fetchOutcome(Holders.SingleObjectHolder<OlaOutcomeParameter> holder) {
        return OlaError.Companion.FromInt(c_2.a12(holder));
    }

    public final OlaError checkStatus() {
        return OlaError.Companion.FromInt(c_2.a9());
    }

    public final OlaError fetchDisplayRequest(Holders.SingleObjectHolder<OlaUiRequest> holder) {
        return OlaError.Companion.FromInt(c_2.a14(holder));
    }

    /**
     * Returns nothing, so there is no status to check after closing.
     */
    public final void close() {
        c_2.a11();
    }

    public final OlaError fetchByte(int index, Holders.SingleObjectHolder<Byte> holder) {
        return OlaError.Companion.FromInt(c_2.a7(index, holder));
    }

    public final OlaError queryState() {
        return OlaError.Companion.FromInt(c_2.a10());
    }

    public final OlaError fetchChars(Holders.SingleObjectHolder<char[]> holder) {
        return OlaError.Companion.FromInt(c_2.a8(holder));
    }

    /**
     * Both ints are forwarded in this order. Swapping them compiles silently, since they share a
     * type.
     */
    public final OlaError fetchBytes(int first, int second, Holders.SingleObjectHolder<byte[]> holder) {
        return OlaError.Companion.FromInt(c_2.a6(first, second, holder));
    }

    public final OlaError fetchInt(Holders.SingleObjectHolder<Integer> holder) {
        return OlaError.Companion.FromInt(c_2.a5(holder));
    }

    public final OlaError fetchErrorIndicator(Holders.SingleObjectHolder<OlaErrorIndicator> holder) {
        return OlaError.Companion.FromInt(c_2.a15(holder));
    }

    /**
     * Returns nothing, so there is no status to check after opening.
     */
    public final void open() {
        c_2.a4();
    }

    private KernelTransaction() {
    }

    public final OlaError startSession(AID aid, boolean flag, byte option, byte[] data) {
        return OlaError.Companion.FromInt(c_2.a2(aid, flag, option, data));
    }

    public final void initialize() {
        c_2.a1();
    }

    /**
     * The three BCD arguments share one type. Reordering them compiles but changes what c_2
     * receives.
     */
    public final OlaError configureTransaction(byte[] data, BCD firstBcd, BCD secondBcd, BCD thirdBcd, boolean firstFlag, boolean secondFlag, int mode) {
        return OlaError.Companion.FromInt(c_2.a3(data, firstBcd, secondBcd, thirdBcd, firstFlag, secondFlag, mode));
    }

    static {
        KernelTransaction kernelTransaction = new KernelTransaction();
        INSTANCE = kernelTransaction;
    }
}
