// Stand-in for Google Mobile Ads' AdManagerInterstitialAdLoadCallback (com.google.android.gms.ads.admanager).
// As in the real library the methods do nothing until overridden (callers call super). Part of the ad stand-in.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {
    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
        // Nothing to do by default.
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Nothing to do by default.
    }
}
