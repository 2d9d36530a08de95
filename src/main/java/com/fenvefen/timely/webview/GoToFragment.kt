/*
 * A WebViewBaseMarker event carrying the class of the fragment to show, as sent by
 * sendNoNetworkFragment.
 */
package com.fenvefen.timely.webview

import kotlin.reflect.KClass

data class GoToFragment(val fragmentClass: KClass<*>) : WebViewBaseMarker()
