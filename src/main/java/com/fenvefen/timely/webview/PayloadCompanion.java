/*
 * Returns the serializer for StripePaymentResult, taken from its own companion.
 */
package com.fenvefen.timely.webview;

import kotlinx.serialization.KSerializer;

public final class PayloadCompanion {

    public final KSerializer<StripePaymentResult> serializer() {
        return StripePaymentResult.Companion.serializer();
    }
}
