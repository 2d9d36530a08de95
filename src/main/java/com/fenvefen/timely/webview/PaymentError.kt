/*
 * A serializable payment error with a required message and optional failure and decline codes that
 * default to null.
 */
package com.fenvefen.timely.webview

import kotlinx.serialization.Serializable

@Serializable
data class PaymentError(
    val errorMessage: String,
    val failureCode: String? = null,
    val declineCode: String? = null
){
    companion object
}
