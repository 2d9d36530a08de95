package com.fenvefen.timely.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.events.StripeTerminalHost;

public final class WebViewPairAction implements Function0 {
    public final WebViewFragment fragment;
    public final String readerId;
    public final String locationId;

    public WebViewPairAction(WebViewFragment fragment, String readerId, String locationId) {
        this.fragment = fragment;
        this.readerId = readerId;
        this.locationId = locationId;
    }

    @Override
    public final Object invoke() {
        WebViewFragment fragment = this.fragment;
        StripeTerminalHost service = fragment.getStripeTerminalHost();
        Function1<String, Unit> firstCallback = id -> { fragment.onPairReaderSuccess(id); return Unit.INSTANCE; };
        Function1<String, Unit> secondCallback = message -> { fragment.onPairReaderFailure(message); return Unit.INSTANCE; };
        service.pairReader(readerId, locationId, firstCallback, secondCallback);
        return Unit.INSTANCE;
    }
}
