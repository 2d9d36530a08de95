/*
 * Checks that ContextBinder.resetPayload(true) overwrites the payload's own byte array with zeros
 * in place.
 */
package com.s.c

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class ContextBinderTest {
    @Test
    fun resetPayloadWipesItsBytes() {
        val bytes = byteArrayOf(1, 2, 3)
        ContextBinder(Payload(bytes)).resetPayload(true)
        assertArrayEquals(byteArrayOf(0, 0, 0), bytes)
    }
}
