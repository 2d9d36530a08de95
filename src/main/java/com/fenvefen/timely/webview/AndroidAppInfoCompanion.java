/*
 * Gives out the shared AndroidAppInfo serializer instance from AndroidAppInfoSerializer's
 * companion.
 */
package com.fenvefen.timely.webview;

import kotlinx.serialization.KSerializer;

public final class AndroidAppInfoCompanion {

    public final KSerializer<AndroidAppInfo> serializer() {
        return AndroidAppInfoSerializer.Companion.getInstance();
    }
}
