/*
 * Returns the serializer for StripeReaderPairingResult, taken from that class's own companion.
 */
package com.fenvefen.timely.webview;

import kotlinx.serialization.KSerializer;

public final class StateCompanion {

    public final KSerializer<StripeReaderPairingResult> serializer() {
        return StripeReaderPairingResult.Companion.serializer();
    }
}
