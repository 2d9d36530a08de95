package com.fenvefen.timely.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import terminal.StripeTerminalService;
import terminal.StripeTerminalServiceImpl;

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
        StripeTerminalService service = (StripeTerminalService) fragment.stripeTerminalService.getValue();
        WebViewFragment$pairStripeTerminalCallback$1$1 firstCallback = new WebViewFragment$pairStripeTerminalCallback$1$1(fragment);
        WebViewFragment$pairStripeTerminalCallback$1$2 secondCallback = new WebViewFragment$pairStripeTerminalCallback$1$2(fragment);
        ((StripeTerminalServiceImpl) service).pairReader(readerId, locationId, firstCallback, secondCallback);
        return Unit.INSTANCE;
    }
}
