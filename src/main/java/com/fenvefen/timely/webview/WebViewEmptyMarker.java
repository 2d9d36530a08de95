package com.fenvefen.timely.webview;

import android.net.Uri;

public final class WebViewEmptyMarker {
    /** Whether the address is the empty marker, Uri.EMPTY. */
    public boolean isEmptyMarker(Uri uri) {
        return Uri.EMPTY.equals(uri);
    }
}
