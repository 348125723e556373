// Stand-in for TopOn's ATRewardVideoAd (com.anythink.rewardvideo.api). Plain ad service: load answers on
// the main looper; show plays start -> (test clicks) -> reward -> close (see com.anythink.core.api.ATSDK).
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

public final class ATRewardVideoAd {
    private ATRewardVideoListener mListener;
    private boolean mReady = false;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        AdError error = ATSDK.nextLoadError();
        ATSDK.post(() -> {
            if (error != null) {
                mListener.onRewardedVideoAdFailed(error);
            } else {
                mReady = true;
                mListener.onRewardedVideoAdLoaded();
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
        ATSDK.post(() -> mListener.onRewardedVideoAdPlayStart(info));
        for (int i = 0; i < ATSDK.clicksPerShow(); i++) {
            ATSDK.post(() -> mListener.onRewardedVideoAdPlayClicked(info));
        }
        ATSDK.post(() -> mListener.onReward(info));
        ATSDK.post(() -> mListener.onRewardedVideoAdClosed(info));
    }
}
