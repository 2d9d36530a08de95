/*
 * Serializable generic envelope that pairs a message type string with an optional payload.
 */
package com.fenvefen.timely.webview

import kotlinx.serialization.Serializable

@Serializable
data class TimelyWebViewMessage<T>(
    val type: String,
    val data: T?
)
