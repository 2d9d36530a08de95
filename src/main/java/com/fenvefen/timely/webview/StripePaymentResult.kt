/*
 * Serializable result of a Stripe payment: the payment intent id and an optional error.
 */
package com.fenvefen.timely.webview

import kotlinx.serialization.Serializable

@Serializable
data class StripePaymentResult(
    val paymentIntentId: String,
    val paymentError: PaymentError?
)
