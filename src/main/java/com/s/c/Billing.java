package com.s.c;

import ca.dalrerix.agnos.sdk.Agnos;

/**
 * One deferred card poll (DispatchRunnable kind 17): polls the reader of an Agnos instance with
 * the given mode; the reader reports to its listener.
 */
public final class Billing {
    private final Agnos agnos;
    private final int howToGo;

    public Billing(Agnos agnos, int howToGo) {
        this.agnos = agnos;
        this.howToGo = howToGo;
    }

    public static void pollCard(Billing billing) {
        billing.agnos.technoPolling(billing.howToGo);
    }
}
