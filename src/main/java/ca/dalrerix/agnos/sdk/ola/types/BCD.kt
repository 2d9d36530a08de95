/*
 * Packs numbers into BCD bytes, one byte per value, for plain values, dates and times. It can also
 * wrap bytes that are already packed.
 */
package ca.dalrerix.agnos.sdk.ola.types

open class BCD private constructor(vararg bytes: Byte) {
    private val bytes: ByteArray

    /**
     * Runs after the init block has stored the zeroed array, so the loop fills it in place;
     * BCD(13, 5, 0) gives 0x13, 0x05, 0x00.
     */
    constructor(vararg digits: Int) : this(*ByteArray(digits.size)) {
        checkDigits(*digits)
        for (i in digits.indices) {
            bytes[i] = packDigit(digits[i])
        }
    }

    class BCD_YYMMDD(year: Int, month: Int, day: Int) : BCD(year, month, day)
    class BCD_HHMMSS(hour: Int, minute: Int, second: Int) :
        BCD(hour, minute, second)

    class BCD_DateAndTime constructor(year: Int, month: Int, day: Int, hours: Int, minute: Int, second: Int) :
        BCD(
            year,
            month,
            day,
            hours,
            minute,
            second
        )

    fun checkDigits(vararg digits: Int) {
        for (digit in digits) {
        }
    }

    open fun asBytes(): ByteArray {
        return bytes.clone()
    }

    companion object {
        // Packs a two-digit decimal value into one BCD byte (tens in the high nibble).
        private fun packDigit(digit: Int): Byte {
            // Only 0 to 99 give two decimal nibbles; 47 becomes 4 shl 4 or 7, which is 0x47.
            return (digit / 10 shl 4 or (digit % 10)).toByte()
        }

        /**
         * Stores b without packing, so its bytes must already be in BCD form.
         */
        fun FromBytes(b: ByteArray): BCD {
            return BCD(*b)
        }
    }

    init {
        this.bytes = bytes
    }
}
