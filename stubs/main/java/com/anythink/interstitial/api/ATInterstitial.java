// Stand-in for TopOn's ATInterstitial (com.anythink.interstitial.api). Plain ad service: load answers on
// the main looper; show plays show -> (test clicks) -> close (see com.anythink.core.api.ATSDK).
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

public final class ATInterstitial {
    private ATInterstitialListener mListener;
    private boolean mReady = false;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        AdError error = ATSDK.nextLoadError();
        ATSDK.post(() -> {
            if (error != null) {
                mListener.onInterstitialAdLoadFail(error);
            } else {
                mReady = true;
                mListener.onInterstitialAdLoaded();
            }
        });
    }

    /** Ready from the loaded callback until the ad is shown. */
    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        if (!mReady) {
            return;
        }
        mReady = false;
        ATAdInfo info = ATSDK.shownAdInfo();
        ATSDK.post(() -> mListener.onInterstitialAdShow(info));
        for (int i = 0; i < ATSDK.clicksPerShow(); i++) {
            ATSDK.post(() -> mListener.onInterstitialAdClicked(info));
        }
        ATSDK.post(() -> mListener.onInterstitialAdClose(info));
    }
}
