/*
 * A WebViewBaseMarker event carrying an Android Intent, which sendLaunchIntent creates and sends.
 */
package com.fenvefen.timely.webview

import android.content.Intent

data class LaunchIntent(val intent:Intent) : WebViewBaseMarker()
