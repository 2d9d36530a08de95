/*
 * Checks how TlvElement builds its length header. Lengths 0 to 127 give a single byte equal to the
 * length, while 128 or more throws UnsupportedOperationException, and so does encode(). The
 * four-argument constructor rejects a declared length that differs from the body's size.
 */
package com.payment.tlv

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TlvElementTest {
    @Test
    fun shortLengthsTakeOneHeaderByteAndLongOnesNeedTheHiddenResolver() {
        // 127 is the largest length kept in one byte here, and the header is just that byte.
        assertArrayEquals(byteArrayOf(127), TlvElement("tag", ByteArray(127)).header)
        assertArrayEquals(byteArrayOf(0), TlvElement("tag", ByteArray(0)).header)
        // At 128 the one-byte form no longer fits, and the element fails as it is constructed,
        // before any encode call.
        assertThrows(UnsupportedOperationException::class.java) { TlvElement("tag", ByteArray(128)) }
        assertThrows(UnsupportedOperationException::class.java) { TlvElement("tag", ByteArray(1)).encode() }
    }

    @Test
    fun theCheckedConstructorNeedsTheBodyLength() {
        // bodyLength reports the declared 2, which matches the two body bytes.
        assertEquals(2, TlvElement("tag", 2, byteArrayOf(2), byteArrayOf(1, 2)).bodyLength)
        val error = assertThrows(IllegalArgumentException::class.java) {
            // Declaring 3 for a two-byte body fails the constructor's check with the message
            // asserted below.
            TlvElement("tag", 3, byteArrayOf(3), byteArrayOf(1, 2))
        }
        assertEquals("length != bytes.length", error.message)
    }
}
