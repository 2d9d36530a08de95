package com.fenvefen.timely.webview;

public final class WebViewEmptyMarker {
}
