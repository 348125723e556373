// Stand-in for the TopOn/AnyThink SDK (com.anythink.core.api), which no registry here serves. The app
// never calls ATSDK; in this stand-in it holds the test hooks and the delivery shared by the other
// stand-in classes. Plain ad service: no network, every load succeeds unless a test says otherwise, and
// every callback is posted to the main looper, so it arrives after load()/show() has returned.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class ATSDK {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static volatile boolean sLoadFails = false;
    private static volatile int sClicksPerShow = 0;

    private ATSDK() {
    }

    /** Test hook: while true, every ad load fails with a no-fill AdError (code "4001"). */
    public static void testSetLoadFails(boolean fails) {
        sLoadFails = fails;
    }

    /** Test hook: each full-screen show (interstitial, rewarded video) reports this many clicks before it closes. */
    public static void testSetClicksPerShow(int clicks) {
        sClicksPerShow = clicks;
    }

    /** For the stand-in's own classes: delivers a callback on the main looper. */
    public static void post(Runnable callback) {
        sHandler.post(callback);
    }

    /** For the stand-in's own classes: the error a load answers now, or null when it succeeds. */
    public static AdError nextLoadError() {
        return sLoadFails ? new AdError("4001", "No fill", "", "") : null;
    }

    /** For the stand-in's own classes: the clicks a test asked each full-screen show to report. */
    public static int clicksPerShow() {
        return sClicksPerShow;
    }

    /** For the stand-in's own classes: the info of a shown stand-in ad, which earns nothing. */
    public static ATAdInfo shownAdInfo() {
        return new ATAdInfo(0, 0.0, "USD", "exact");
    }
}
