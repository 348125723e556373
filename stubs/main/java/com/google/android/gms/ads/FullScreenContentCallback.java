// Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms.ads). As in the real
// library every method does nothing until overridden (callers call super). Part of the ad stand-in.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
        // Nothing to do by default.
    }

    public void onAdClicked() {
        // Nothing to do by default.
    }

    public void onAdDismissedFullScreenContent() {
        // Nothing to do by default.
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Nothing to do by default.
    }
}
