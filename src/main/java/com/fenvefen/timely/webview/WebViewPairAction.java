/*
 * Deferred action that pairs a card reader when invoked: it fetches the StripeTerminalHost from
 * the fragment and passes it the stored connection token secret and location id. The outcome comes
 * back through two callbacks that forward to the fragment's success or failure handler.
 */
package com.fenvefen.timely.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.events.StripeTerminalHost;

public final class WebViewPairAction implements Function0 {
    public final WebViewFragment fragment;
    public final String connectionTokenSecret;
    public final String stripeLocationId;

    public WebViewPairAction(WebViewFragment fragment, String connectionTokenSecret, String stripeLocationId) {
        this.fragment = fragment;
        this.connectionTokenSecret = connectionTokenSecret;
        this.stripeLocationId = stripeLocationId;
    }

    @Override
    public final Object invoke() {
        StripeTerminalHost stripeTerminalHost = fragment.getStripeTerminalHost();
        // Each callback returns Unit.INSTANCE to meet the Kotlin Function1 contract.
        Function1<String, Unit> onSuccessCallback = readerId -> { fragment.onPairReaderSuccess(readerId); return Unit.INSTANCE; };
        Function1<String, Unit> onFailureCallback = message -> { fragment.onPairReaderFailure(message); return Unit.INSTANCE; };
        stripeTerminalHost.pairReader(connectionTokenSecret, stripeLocationId, onSuccessCallback, onFailureCallback);
        return Unit.INSTANCE;
    }
}
