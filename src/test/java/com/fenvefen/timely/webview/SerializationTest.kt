/*
 * Checks that AndroidAppInfo encodes to JSON and decodes back, that decoding fails without the
 * eligibility field, and that three companion objects each return the serializer whose serial name
 * is a given class's qualified name.
 */
package com.fenvefen.timely.webview

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SerializationTest {
    private val serializer = AndroidAppInfo.Companion.serializer()

    @Test
    fun androidAppInfoRoundTripsAndNeedsBothFields() {
        val text = Json.encodeToString(serializer, AndroidAppInfo(true))
        // Only the flag is passed to the constructor, yet the text carries appVersionCode 101, so
        // that value comes from the class itself rather than from the caller.
        assertEquals("""{"appVersionCode":101,"isEligibleForTapToPay":true}""", text)
        assertEquals(AndroidAppInfo(true), Json.decodeFromString(serializer, text))
        assertThrows(MissingFieldException::class.java) {
            // Without isEligibleForTapToPay the decoder throws MissingFieldException, so that
            // field has no default to fall back on.
            Json.decodeFromString(serializer, """{"appVersionCode":101}""")
        }
    }

    @Test
    fun theCompanionsHandOutTheirClassesSerializers() {
        // The lists pair up by position, so PayloadCompanion must yield StripePaymentResult's
        // serializer, StateCompanion StripeReaderPairingResult's and ExtraInfoCompanion
        // PaymentError's.
        assertEquals(
            listOf(StripePaymentResult::class, StripeReaderPairingResult::class, PaymentError::class).map { it.qualifiedName },
            listOf(PayloadCompanion().serializer(), StateCompanion().serializer(), ExtraInfoCompanion().serializer())
                .map { it.descriptor.serialName }
        )
    }
}
