/*
 * Serializable outcome of reader pairing, in which the reader id and the error message may each be
 * null.
 */
package com.fenvefen.timely.webview

import kotlinx.serialization.Serializable

@Serializable
data class StripeReaderPairingResult (
    val readerId: String?,
    val errorMessage: String?
)
