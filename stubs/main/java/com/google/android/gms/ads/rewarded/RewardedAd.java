// Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms.ads.rewarded). Plain ad service:
// load answers on the main looper; show plays shown -> paid -> (test clicks) -> reward -> dismissed
// (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Unlike the real SDK, load ignores the context, ad unit id and request and takes its outcome from
 * MobileAds.nextLoadError, and show ignores the activity and opens no screen.
 */
public final class RewardedAd {
    private FullScreenContentCallback mFullScreenContentCallback;
    private OnPaidEventListener mOnPaidEventListener;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        LoadAdError error = MobileAds.nextLoadError();
        if (error != null) {
            MobileAds.postLoad(() -> loadCallback.onAdFailedToLoad(error));
        } else {
            RewardedAd ad = new RewardedAd();
            MobileAds.postLoad(() -> loadCallback.onAdLoaded(ad));
        }
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return mFullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mFullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return mOnPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.playFullScreen(mFullScreenContentCallback, mOnPaidEventListener,
                () -> rewardListener.onUserEarnedReward(new RewardItem()));
    }
}
