/*
 * Checks that TeaDecryptingInputStream undoes a TEA-style block encryption. For each key variant
 * and chaining mode tried, the test builds one stream only to read its four derived key words,
 * encrypts a 13-byte text with them, then decrypts through a second stream and expects the
 * original bytes back.
 */
package com.selvarel.stream

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import java.io.ByteArrayInputStream

class TeaDecryptingInputStreamTest {
    /**
     * Two 32-bit words given to the stream, which derives its four key words from them and the
     * variant.
     */
    private val pass = intArrayOf(0x01234567, 0x89ABCDEF.toInt())
    private val iv = byteArrayOf(9, 8, 7, 6, 5, 4, 3, 2)
    private val plain = "thirteen byte".toByteArray()

    // Reads the stream's key schedule back, so the test encrypts with the key the stream derives.
    private fun keys(stream: TeaDecryptingInputStream) =
        listOf("key0", "key1", "key2", "key3").map { name ->
            TeaDecryptingInputStream::class.java.getDeclaredField(name).apply { isAccessible = true }.getInt(stream)
        }

    // TEA encryption matching the stream's rounds: pads with the pad length, chains in mode 3.
    private fun encrypt(k: List<Int>, rounds: Int, mode: Int): ByteArray {
        // Padding is 1 to 8 bytes, each holding the pad count: 13 bytes get three bytes of value
        // 3, making 16, and a length already a multiple of 8 gets a whole block of eights.
        val pad = 8 - plain.size % 8
        val data = plain + ByteArray(pad) { pad.toByte() }
        var chain = iv.copyOf()
        // The constant is narrowed through toShort, so only its low 16 bits survive, sign-extended
        // back to an Int.
        val delta = (Math.pow(2.0, 15.0) * (Math.sqrt(5.0) - 1.0)).toInt().toShort().toInt()
        for (off in data.indices step 8) {
            val block = data.copyOfRange(off, off + 8)
            // In mode 3 each plain block is XORed with the previous cipher block, or the IV for
            // the first, before it is encrypted.
            if (mode == 3) for (i in 0 until 8) block[i] = (block[i].toInt() xor chain[i].toInt()).toByte()
            var v0 = java.nio.ByteBuffer.wrap(block).getInt(0)
            var v1 = java.nio.ByteBuffer.wrap(block).getInt(4)
            for (i in rounds - 1 downTo 0) {
                // sum grows by delta per round, from delta times 1 in the first round to delta
                // times rounds in the last.
                val sum = delta * (rounds - i)
                v0 += (v1 + sum) xor ((v1 shl 4) + k[0]) xor ((v1 ushr 5) + k[1])
                v1 += (v0 + sum) xor ((v0 shl 4) + k[2]) xor ((v0 ushr 5) + k[3])
            }
            java.nio.ByteBuffer.wrap(data, off, 8).putInt(v0).putInt(v1)
            // The cipher block just written becomes the chain value for the next block.
            chain = data.copyOfRange(off, off + 8)
        }
        return data
    }

    @Test
    fun decryptsBothKeyVariantsAndTheChainedModeAndStripsThePadding() {
        for ((variant, mode) in listOf(0 to 0, 5 to 0, 0 to 3)) {
            // The empty input is never read; this stream exists only so its key schedule can be
            // read back.
            val keyed = TeaDecryptingInputStream(ByteArrayInputStream(ByteArray(0)), pass, variant, iv, 32, mode)
            // Encrypts with 16 rounds, each updating both halves, while the stream is built with
            // 32; the assertion below passes only if the stream's decryption does the same amount
            // of work.
            val cipher = encrypt(keys(keyed), 16, mode)
            val stream = TeaDecryptingInputStream(ByteArrayInputStream(cipher), pass, variant, iv, 32, mode)
            // readBytes must return the 13 plain bytes with the padding removed.
            assertArrayEquals("variant $variant mode $mode", plain, stream.readBytes())
        }
    }
}
