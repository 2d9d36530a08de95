/*
 * Immutable serializable value pairing an app version code with a tap-to-pay eligibility flag,
 * equal and hashed by both fields. Direct callers use the one-argument constructor; the serializer
 * path uses the three-argument one, which first checks a field-presence mask.
 */
package com.fenvefen.timely.webview;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class AndroidAppInfo {
    public static final AndroidAppInfoCompanion Companion = new AndroidAppInfoCompanion();
    public final int appVersionCode;
    public final boolean isEligibleForTapToPay;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidAppInfo)) {
            return false;
        }
        AndroidAppInfo androidAppInfo = (AndroidAppInfo) obj;
        if (this.appVersionCode == androidAppInfo.appVersionCode && this.isEligibleForTapToPay == androidAppInfo.isEligibleForTapToPay) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For 101 and true this gives 101 * 31 + 1231 = 4362.
        return (Integer.hashCode(this.appVersionCode) * 31) + Boolean.hashCode(this.isEligibleForTapToPay);
    }

    @Override
    public final String toString() {
        return "AndroidAppInfo(appVersionCode=" + this.appVersionCode + ", isEligibleForTapToPay=" + this.isEligibleForTapToPay + ')';
    }

    /**
     * The version code is fixed at 101 on this path, whatever the caller.
     */
    public AndroidAppInfo(boolean isEligibleForTapToPay) {
        this.appVersionCode = 101;
        this.isEligibleForTapToPay = isEligibleForTapToPay;
    }

    public AndroidAppInfo(int seen1, int appVersionCode, boolean isEligibleForTapToPay) {
        // Bits 0 and 1 of seen1 mark the two fields as decoded and both are required, so seen1 of
        // 1 gives 1 & 3 = 1 and throws.
        if (3 != (seen1 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 3, AndroidAppInfoSerializer.Companion.getInstance().getDescriptor());
        }
        this.appVersionCode = appVersionCode;
        this.isEligibleForTapToPay = isEligibleForTapToPay;
    }
}
