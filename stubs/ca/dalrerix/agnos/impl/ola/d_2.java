/*
 * Stand-in for the native EMV kernel's tag store (JNI, not to be had here): keeps the tags it is
 * given and answers from them; the CVM result is read from tag 9F34 (CVM Results).
 */
package ca.dalrerix.agnos.impl.ola;

import ca.dalrerix.agnos.sdk.ola.types.OlaError;
import ca.dalrerix.agnos.sdk.ola.utils.Holders;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    private static final Map<Integer, byte[]> tags = new HashMap<>();

    public static synchronized int a1(int tag, byte[] data) {
        tags.put(tag, data.clone());
        return OlaError.OLA_OK.getValue();
    }

    public static synchronized int a2(int tag, Holders.SingleObjectHolder<byte[]> holder) {
        byte[] data = tags.get(tag);
        if (data == null) {
            return OlaError.OLA_MISSING_DATA.getValue();
        }
        holder.setValue(data.clone());
        return OlaError.OLA_OK.getValue();
    }

    /** Maps the performed CVM code of 9F34 (EMV Book 3, Annex C3) onto OlaCvmEmv's values. */
    public static synchronized int a3(Holders.SingleObjectHolder<Integer> holder) {
        byte[] results = tags.get(0x9F34);
        if (results == null || results.length == 0) {
            return OlaError.OLA_MISSING_DATA.getValue();
        }
        switch (results[0] & 0x3F) {
            case 0x1F: holder.setValue(1); break;
            case 0x1E: holder.setValue(2); break;
            case 0x02: holder.setValue(3); break;
            case 0x01: holder.setValue(5); break;
            case 0x03: holder.setValue(6); break;
            case 0x04: holder.setValue(7); break;
            case 0x05: holder.setValue(8); break;
            default: holder.setValue(0);
        }
        return OlaError.OLA_OK.getValue();
    }

    private d_2() {
    }
}
