/*
 * Wraps the bytes of an AID, given either as varargs or through FromBytes.
 */
package ca.dalrerix.agnos.sdk.ola.types

class AID(vararg bytes: Byte) {
    private val bytes: ByteArray

    init {
        this.bytes = bytes
    }

    fun asBytes(): ByteArray {
        return bytes.clone()
    }

    /**
     * asBytes hands out a copy, but data returns the stored array itself, so writes through data
     * change this AID.
     */
    val data: ByteArray
        get() = bytes

    companion object {
        @JvmStatic
        fun FromBytes(b: ByteArray): AID {
            return AID(*b)
        }
    }
}
