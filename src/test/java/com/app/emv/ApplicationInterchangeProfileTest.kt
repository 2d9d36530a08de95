/*
 * Checks that ApplicationInterchangeProfile reads its three capability flags from the two bytes it
 * is built from, and that toString and applyIntOperation throw UnsupportedOperationException.
 */
package com.app.emv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationInterchangeProfileTest {
    @Test
    fun flagsAreReadFromTheirBitsAndTheHiddenPartsRefuse() {
        // All bits set turns every flag on and all bits clear turns every flag off, without
        // pinning which bit backs which flag.
        val all = ApplicationInterchangeProfile(0xFF.toByte(), 0xFF.toByte())
        val none = ApplicationInterchangeProfile(0, 0)
        assertEquals(listOf(true, true, true), listOf(all.isCardholderVerificationSupported, all.isExpresspayMobileSupported, all.isCdaSupported))
        assertEquals(listOf(false, false, false), listOf(none.isCardholderVerificationSupported, none.isExpresspayMobileSupported, none.isCdaSupported))
        assertThrows(UnsupportedOperationException::class.java) { all.toString() }
        assertThrows(UnsupportedOperationException::class.java) { ApplicationInterchangeProfile.applyIntOperation(1, 2) }
    }
}
