/*
 * Lists CVM outcomes with numeric codes and maps a code back to its constant.
 */
package ca.dalrerix.agnos.sdk.ola.types

 enum class OlaCvmEmv(val value: Int) {
    None(0),
    NoCvm(1),
    Signature(2),
    OnlinePin(3),
    OnlinePin_Signature(4),
    OfflinePinPlaintext(5),
    OfflinePinPlaintext_Signature(6),
    OfflinePinCiphered(7),
    OfflinePinCiphered_Signature(8);

    companion object {
        private val byValue = HashMap<Int, OlaCvmEmv>()

        init {
            for (type in values()) {
                byValue[type.value] = type
            }
        }

        /**
         * Returns null for a null code or for a code with no constant, for example FromInt(9).
         */
        fun FromInt(i: Int?): OlaCvmEmv? {
            return byValue[i]
        }
    }
}
