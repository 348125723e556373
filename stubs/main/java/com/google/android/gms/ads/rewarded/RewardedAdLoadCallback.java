// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (com.google.android.gms.ads.rewarded). As in the
// real library the methods do nothing until overridden (callers call super). Part of the ad stand-in.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
        // Nothing to do by default.
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Nothing to do by default.
    }
}
