/*
 * Checks BCD packing of two-digit values and the numeric-code lookups of OlaError and OlaCvmEmv,
 * including their fallbacks for unknown codes.
 */
package ca.dalrerix.agnos.sdk.ola.types

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OlaTypesTest {
    @Test
    fun bcdPacksTwoDigitValuesIntoBytes() {
        // Each decimal field becomes one byte whose hex digits read as the decimal value, so 24
        // packs to 0x24, 5 to 0x05 and 31 to 0x31.
        val date = BCD.BCD_YYMMDD(24, 5, 31)
        assertArrayEquals(byteArrayOf(0x24, 0x05, 0x31), date.asBytes())
        // asBytes hands out a copy.
        date.asBytes()[0] = 0
        assertEquals(0x24.toByte(), date.asBytes()[0])
    }

    @Test
    fun codesMapToTheirEnumsAndUnknownOnesFallBack() {
        assertEquals(OlaError.OLA_CARD_REMOVED, OlaError.FromInt(26))
        assertEquals(OlaError.OLA_ERROR, OlaError.FromInt(999))
        assertEquals(OlaCvmEmv.OnlinePin, OlaCvmEmv.FromInt(3))
        assertNull(OlaCvmEmv.FromInt(42))
    }
}
