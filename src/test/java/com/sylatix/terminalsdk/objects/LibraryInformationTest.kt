/*
 * Checks that LibraryInformation.getInstance returns the same object on every call and that
 * calling refreshLibraryInformation on it throws a RuntimeException.
 */
package com.sylatix.terminalsdk.objects

import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryInformationTest {
    @Test
    fun oneInstanceWhoseHiddenPartsRefuse() {
        val info = LibraryInformation.getInstance()
        assertSame(info, LibraryInformation.getInstance())
        assertThrows(RuntimeException::class.java) { info.refreshLibraryInformation() }
    }
}
