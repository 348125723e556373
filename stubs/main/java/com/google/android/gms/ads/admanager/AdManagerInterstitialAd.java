// Stand-in for Google Mobile Ads' AdManagerInterstitialAd (com.google.android.gms.ads.admanager). Plain ad
// service: load answers on the main looper; show plays shown -> paid -> (test clicks) -> dismissed
// (see com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

public final class AdManagerInterstitialAd {
    private FullScreenContentCallback mFullScreenContentCallback;
    private OnPaidEventListener mOnPaidEventListener;

    private AdManagerInterstitialAd() {
    }

    /**
     * Context, unit id and request are ignored; Google's load requests that unit from the network.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        LoadAdError error = MobileAds.nextLoadError();
        if (error != null) {
            MobileAds.postLoad(() -> loadCallback.onAdFailedToLoad(error));
        } else {
            AdManagerInterstitialAd ad = new AdManagerInterstitialAd();
            MobileAds.postLoad(() -> loadCallback.onAdLoaded(ad));
        }
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return mFullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mFullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    /**
     * Nothing is displayed; the activity is ignored and only callbacks are posted.
     */
    public void show(Activity activity) {
        MobileAds.playFullScreen(mFullScreenContentCallback, mOnPaidEventListener, null);
    }
}
