/*
 * Empty abstract base with no members, usable only as a common supertype.
 */
package com.fenvefen.timely.webview;

public abstract class WebViewBaseMarker {
}
