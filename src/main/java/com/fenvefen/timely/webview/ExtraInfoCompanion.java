/*
 * Returns the serializer for PaymentError, taken from PaymentError's own companion.
 */
package com.fenvefen.timely.webview;

import kotlinx.serialization.KSerializer;

public final class ExtraInfoCompanion {

    public final KSerializer<PaymentError> serializer() {
        return PaymentError.Companion.serializer();
    }
}
