// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves. The app
// never calls MobileAds; in this stand-in it holds the test hooks and the delivery shared by the other
// stand-in classes. Plain ad service: no network, every load succeeds unless a test says otherwise, and
// every callback is posted to the main looper, so it arrives after load()/show() has returned.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** Google's "no fill" load error code. */
    static final int ERROR_CODE_NO_FILL = 3;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static volatile boolean sLoadFails = false;
    private static volatile int sClicksPerShow = 0;
    private static volatile long sLoadDelayMs = 0;

    private MobileAds() {
    }

    /** Test hook: while true, every ad load fails with a no-fill LoadAdError. */
    public static void testSetLoadFails(boolean fails) {
        sLoadFails = fails;
    }

    /** Test hook: each full-screen show (interstitial, rewarded) reports this many clicks before it is dismissed. */
    public static void testSetClicksPerShow(int clicks) {
        sClicksPerShow = clicks;
    }

    /** Test hook: every ad load answers this many ms after it is made (a slow network); 0 = at once. */
    public static void testSetLoadDelay(long delayMs) {
        sLoadDelayMs = delayMs;
    }

    /** For the stand-in's own classes: delivers a load's answer on the main looper after the test's delay. */
    public static void postLoad(Runnable callback) {
        sHandler.postDelayed(callback, sLoadDelayMs);
    }

    /** For the stand-in's own classes: delivers a callback on the main looper. */
    public static void post(Runnable callback) {
        sHandler.post(callback);
    }

    /** For the stand-in's own classes: the error a load answers now, or null when it succeeds. */
    public static LoadAdError nextLoadError() {
        return sLoadFails ? new LoadAdError(ERROR_CODE_NO_FILL, "No fill.") : null;
    }

    /**
     * For the stand-in's own classes: plays a full-screen ad: shown, paid (stand-in ads earn nothing), the
     * test's clicks, the reward (if any), then dismissed, each posted in that order.
     */
    public static void playFullScreen(FullScreenContentCallback callback, OnPaidEventListener paidListener,
                                      Runnable reward) {
        post(callback::onAdShowedFullScreenContent);
        if (paidListener != null) {
            post(() -> paidListener.onPaidEvent(new AdValue(AdValue.PrecisionType.PRECISE, "USD", 0L)));
        }
        for (int i = 0; i < sClicksPerShow; i++) {
            post(callback::onAdClicked);
        }
        if (reward != null) {
            post(reward);
        }
        post(callback::onAdDismissedFullScreenContent);
    }
}
