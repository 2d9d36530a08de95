package com.fenvefen.timely.webview;

import kotlinx.serialization.KSerializer;

public final class ExtraInfoCompanion {

    public final KSerializer<ExtraInfo> serializer() {
        return ExtraInfoSerializer.INSTANCE;
    }
}
