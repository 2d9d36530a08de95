// Stand-in for the Stripe Terminal SDK's models (the SDK and its payment service are not served
// here).
package com.stripe.stripeterminal.external.models

import java.io.Serializable

enum class ConnectionStatus { NOT_CONNECTED, CONNECTED }

enum class PaymentStatus { NOT_READY, READY, WAITING_FOR_INPUT, PROCESSING }

enum class PaymentIntentStatus { REQUIRES_PAYMENT_METHOD, REQUIRES_CONFIRMATION, REQUIRES_CAPTURE }

sealed class DiscoveryConfiguration {
    data class TapToPayDiscoveryConfiguration(val isSimulated: Boolean) : DiscoveryConfiguration()
    data object InternetDiscoveryConfiguration : DiscoveryConfiguration()
    data object HandoffDiscoveryConfiguration : DiscoveryConfiguration()
}

class Reader(val id: String?)

/**
 * A payment intent the run registered (Terminal.registerPaymentIntent); collecting and confirming
 * move its status on.
 */
class PaymentIntent internal constructor(val id: String?) : Serializable {
    var status = PaymentIntentStatus.REQUIRES_PAYMENT_METHOD
        internal set
}

class RefundParameters

enum class TerminalErrorCode {
    CANCELED,
    CANCEL_FAILED,
    CONNECTION_TOKEN_PROVIDER_ERROR,
    MISSING_REQUIRED_PARAMETER,
    NOT_CONNECTED_TO_READER,
    STRIPE_API_ERROR,
    UNEXPECTED_SDK_ERROR,
}

/** The payment service's answer to a failed request. */
class ApiError(val code: String?, val declineCode: String?)

class TerminalException(
    val errorCode: TerminalErrorCode,
    val errorMessage: String,
    cause: Throwable? = null,
    val apiError: ApiError? = null,
) : Exception(errorMessage, cause)
