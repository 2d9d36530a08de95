/*
 * Singleton facade over c_2 for transaction steps: building candidate lists, final selection,
 * outcomes, UI requests, and the supported AID and DRL tables. Each status-returning call converts
 * the int from c_2 into an OlaError via FromInt. Results come back through the caller's holder,
 * which is passed on as is and never read here. Three calls return void and give no status.
 */
package com.s.c;

import ca.dalrerix.agnos.impl.ola.c_2;
import ca.dalrerix.agnos.sdk.ola.types.AID;
import ca.dalrerix.agnos.sdk.ola.types.BCD;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator;
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter;
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest;
import ca.dalrerix.agnos.sdk.ola.utils.Holders;

public final class KernelTransaction {
    /**
     * Created once in the static initializer; the private constructor prevents any other instance.
     */
    public static final KernelTransaction INSTANCE;

    public final OlaError fetchUiRequestUponOutcome(Holders.SingleObjectHolder<OlaUiRequest> holder) {
        return OlaError.Companion.FromInt(c_2.a13(holder));
    }

    public final OlaError fetchOutcome(Holders.SingleObjectHolder<OlaOutcomeParameter> holder) {
        return OlaError.Companion.FromInt(c_2.a12(holder));
    }

    public final OlaError preprocess() {
        return OlaError.Companion.FromInt(c_2.a9());
    }

    public final OlaError fetchUiRequestRestart(Holders.SingleObjectHolder<OlaUiRequest> holder) {
        return OlaError.Companion.FromInt(c_2.a14(holder));
    }

    /**
     * Returns nothing, so there is no status to check after cleaning.
     */
    public final void clean() {
        c_2.a11();
    }

    /**
     * No range check on candidate happens here, and the holder is handed to c_2.a7 unchanged.
     */
    public final OlaError finalSelectCandidate(int candidate, Holders.SingleObjectHolder<Byte> holder) {
        return OlaError.Companion.FromInt(c_2.a7(candidate, holder));
    }

    public final OlaError doTransaction() {
        return OlaError.Companion.FromInt(c_2.a10());
    }

    public final OlaError fetchCardPreferredLanguage(Holders.SingleObjectHolder<char[]> holder) {
        return OlaError.Companion.FromInt(c_2.a8(holder));
    }

    /**
     * candidate and depth are passed through in that order, with no checks here.
     */
    public final OlaError fetchTagFromCandidate(int candidate, int depth, Holders.SingleObjectHolder<byte[]> holder) {
        return OlaError.Companion.FromInt(c_2.a6(candidate, depth, holder));
    }

    public final OlaError buildCandidateList(Holders.SingleObjectHolder<Integer> holder) {
        return OlaError.Companion.FromInt(c_2.a5(holder));
    }

    public final OlaError fetchErrorIndicator(Holders.SingleObjectHolder<OlaErrorIndicator> holder) {
        return OlaError.Companion.FromInt(c_2.a15(holder));
    }

    /**
     * Returns nothing, so there is no status to check after committing.
     */
    public final void commitSupportedAids() {
        c_2.a4();
    }

    private KernelTransaction() {
    }

    /**
     * All four arguments, including the overwrite flag, go to c_2.a2 unchanged; this wrapper does
     * no validation.
     */
    public final OlaError addSupportedAid(AID aidSettings, boolean overwrite, byte flag, byte[] aid) {
        return OlaError.Companion.FromInt(c_2.a2(aidSettings, overwrite, flag, aid));
    }

    /**
     * Like commitSupportedAids, this returns no status, so a caller cannot tell from here whether
     * the flush took effect.
     */
    public final void flushSupportedAids() {
        c_2.a1();
    }

    /**
     * All seven arguments go to c_2.a3 unchanged and in the same order.
     */
    public final OlaError addSupportedDrl(byte[] packageData, BCD startDate, BCD endDate, BCD forcedOnlineCapability, boolean seeModeCapability, boolean forcedOnlineNone, int reserved) {
        return OlaError.Companion.FromInt(c_2.a3(packageData, startDate, endDate, forcedOnlineCapability, seeModeCapability, forcedOnlineNone, reserved));
    }

    static {
        INSTANCE = new KernelTransaction();
    }
}
