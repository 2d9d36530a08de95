/*
 * Holds a BuildConfigWrapper and a ContextWrapper together so they can be passed as one value.
 */
package com.fenvefen.timely.webview

import wrapper.BuildConfigWrapper
import wrapper.ContextWrapper

class WebViewDependencies(
    val buildConfigWrapper: BuildConfigWrapper,
    val contextWrapper: ContextWrapper
)
