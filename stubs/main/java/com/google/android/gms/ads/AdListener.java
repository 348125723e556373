// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads). As in the real library every
// method does nothing until overridden (callers call super). Part of the ad stand-in.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdImpression() {
        // Nothing to do by default.
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Nothing to do by default.
    }

    public void onAdClicked() {
        // Nothing to do by default.
    }
}
