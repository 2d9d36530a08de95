/*
 * Status codes returned by the kernel calls, with a lookup from an integer code back to its
 * constant.
 */
package ca.dalrerix.agnos.sdk.ola.types

enum class OlaError(val value: Int) {
    OLA_OK(0),
    OLA_CARD_MUTE(1),
    OLA_CARD_BLOCKED(2),
    OLA_MAX_REACHED(3),
    OLA_NO_CANDIDATE(4),
    OLA_CONTACT_NEW_SELECTION(5),
    OLA_CONTACT_SELECTION_ERROR(6),
    OLA_CONDITIONS_NOT_SATISFIED(7),
    OLA_ACCEPTED(8),
    OLA_NOT_ACCEPTED(9),
    OLA_OFFLINE_ACCEPTED(10),
    OLA_OFFLINE_DECLINED(11),
    OLA_GO_ONLINE(12),
    OLA_DECLINED(13),
    OLA_MISSING_DATA(14),
    OLA_PINPAD_ERROR(15),
    OLA_PARAM_ERROR(16),
    OLA_NOT_IMPLEMENTED(17),
    OLA_ERROR(18),
    OLA_CARD_ERROR(19),
    OLA_CANCEL(20),
    OLA_PUBLIC_KEY_OK(21),
    OLA_PUBLIC_KEY_MISSING(22),
    OLA_PUBLIC_KEY_MAX_REACHE(23),
    OLA_PUBLIC_KEY_END(24),
    OLA_PUBLIC_KEY_ERROR(25),
    OLA_CARD_REMOVED(26);

    companion object {
        /**
         * Built once when the companion loads. Codes 0 to 26 are all distinct, so each one maps to
         * exactly one constant.
         */
        private val byValue = HashMap<Int, OlaError>()

        init {
            for (type in values()) {
                byValue[type.value] = type
            }
        }

        /**
         * Unknown codes fall back to OLA_ERROR rather than null: FromInt(99) gives OLA_ERROR,
         * while FromInt(0) gives OLA_OK.
         */
        fun FromInt(i: Int): OlaError {
            return byValue[i] ?: OLA_ERROR
        }
    }
}
