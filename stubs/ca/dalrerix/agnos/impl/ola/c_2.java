/*
 * Stand-in for the native contactless kernel (JNI, not to be had here) with no card behind it: it
 * keeps the AIDs and DRL sets it is given, answers OLA_NO_CANDIDATE while no AID is committed and
 * OLA_CARD_MUTE for each step that needs a card; outcome, UI request and error indicator report
 * the last step's status.
 */
package ca.dalrerix.agnos.impl.ola;

import ca.dalrerix.agnos.sdk.ola.types.AID;
import ca.dalrerix.agnos.sdk.ola.types.BCD;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;
import ca.dalrerix.agnos.sdk.ola.types.OlaErrorIndicator;
import ca.dalrerix.agnos.sdk.ola.types.OlaOutcomeParameter;
import ca.dalrerix.agnos.sdk.ola.types.OlaUiRequest;
import ca.dalrerix.agnos.sdk.ola.utils.Holders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class c_2 {
    private static final List<byte[]> pendingAids = new ArrayList<>();
    private static List<byte[]> aids = new ArrayList<>();
    private static final List<byte[]> drls = new ArrayList<>();
    private static OlaError last;

    public static synchronized void a1() {
        pendingAids.clear();
    }

    /** An AID already listed is replaced only when overwrite is set. */
    public static synchronized int a2(AID settings, boolean overwrite, byte flag, byte[] aid) {
        for (int i = 0; i < pendingAids.size(); i++) {
            if (Arrays.equals(pendingAids.get(i), aid)) {
                if (!overwrite) {
                    return OlaError.OLA_PARAM_ERROR.getValue();
                }
                pendingAids.set(i, aid.clone());
                return OlaError.OLA_OK.getValue();
            }
        }
        pendingAids.add(aid.clone());
        return OlaError.OLA_OK.getValue();
    }

    public static synchronized int a3(byte[] data, BCD start, BCD end, BCD forcedOnline, boolean seeMode, boolean forcedOnlineNone, int reserved) {
        drls.add(data == null ? new byte[0] : data.clone());
        return OlaError.OLA_OK.getValue();
    }

    public static synchronized void a4() {
        aids = new ArrayList<>(pendingAids);
    }

    public static int a5(Holders.SingleObjectHolder<Integer> holder) {
        return step(aids.isEmpty() ? OlaError.OLA_NO_CANDIDATE : OlaError.OLA_CARD_MUTE);
    }

    public static int a6(int cand, int depth, Holders.SingleObjectHolder<byte[]> holder) {
        return step(OlaError.OLA_CARD_MUTE);
    }

    public static int a7(int cand, Holders.SingleObjectHolder<Byte> holder) {
        return step(OlaError.OLA_CARD_MUTE);
    }

    public static int a8(Holders.SingleObjectHolder<char[]> holder) {
        return step(OlaError.OLA_CARD_MUTE);
    }

    public static int a9() {
        return step(aids.isEmpty() ? OlaError.OLA_NO_CANDIDATE : OlaError.OLA_OK);
    }

    public static int a10() {
        return step(OlaError.OLA_CARD_MUTE);
    }

    public static synchronized void a11() {
        last = null;
    }

    public static synchronized int a12(Holders.SingleObjectHolder<OlaOutcomeParameter> holder) {
        if (last == null) {
            return OlaError.OLA_MISSING_DATA.getValue();
        }
        holder.setValue(new OlaOutcomeParameter(last));
        return OlaError.OLA_OK.getValue();
    }

    public static synchronized int a13(Holders.SingleObjectHolder<OlaUiRequest> holder) {
        if (last == null) {
            return OlaError.OLA_MISSING_DATA.getValue();
        }
        holder.setValue(new OlaUiRequest(last));
        return OlaError.OLA_OK.getValue();
    }

    /** No step asks for a restart here, so there is never a restart request. */
    public static int a14(Holders.SingleObjectHolder<OlaUiRequest> holder) {
        return OlaError.OLA_MISSING_DATA.getValue();
    }

    public static synchronized int a15(Holders.SingleObjectHolder<OlaErrorIndicator> holder) {
        if (last == null) {
            return OlaError.OLA_MISSING_DATA.getValue();
        }
        holder.setValue(new OlaErrorIndicator(last));
        return OlaError.OLA_OK.getValue();
    }

    private static synchronized int step(OlaError status) {
        last = status;
        return status.getValue();
    }

    private c_2() {
    }
}
