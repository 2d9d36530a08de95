/*
 * Stand-in for the NFC reader controller (its native reader side is not to be had here). It keeps
 * the settings, activity and card handles it is given; polling finds a card only once a Tag or
 * IsoDep has been handed in, and with no card read there is no data to export.
 */
package com.kernel.api;

import android.app.Activity;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import ca.dalrerix.agnos.sdk.DevListener;
import ca.dalrerix.agnos.sdk.ola.types.OlaError;

public final class ReaderController {
    private DevListener listener;
    private Activity activity;
    private Tag tag;
    private IsoDep isoDep;
    private boolean started;
    private boolean resume;
    private int cardCommTimeout;
    private int howToGo;
    private boolean noPlatformSounds;
    private boolean waitForCard;
    private boolean fullForward;
    private boolean displayToast;
    private boolean autoDisable;
    private boolean keyIn;

    public ReaderController(DevListener listener) {
        this.listener = listener;
    }

    public void start(boolean resume) {
        this.started = true;
        this.resume = resume;
    }

    public void setListener(DevListener listener) {
        this.listener = listener;
    }

    public void releaseKernel() {
        started = false;
    }

    public void close() {
        started = false;
        tag = null;
        isoDep = null;
    }

    public void clearActivity() {
        activity = null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setIsoDep(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public int queryStatus(int howToGo) {
        this.howToGo = howToGo;
        return (tag != null || isoDep != null ? OlaError.OLA_OK : OlaError.OLA_CARD_MUTE).getValue();
    }

    public void setCardCommTimeout(int value) {
        cardCommTimeout = value;
    }

    public void setNoPlatformSounds(boolean value) {
        noPlatformSounds = value;
    }

    public void setWaitForCard(boolean value) {
        waitForCard = value;
    }

    public void setFullForward(boolean value) {
        fullForward = value;
    }

    public void setDisplayToast(boolean value) {
        displayToast = value;
    }

    public void setAutoDisable(boolean value) {
        autoDisable = value;
    }

    public void setKeyIn(boolean value) {
        keyIn = value;
    }

    public byte[] exportKcv() {
        return new byte[0];
    }

    public byte[] exportCardData() {
        return new byte[0];
    }

    public byte[] exportHashedPan() {
        return new byte[0];
    }
}
