// Stand-in for TopOn's ATNative (com.anythink.nativead.api): loads one native ad. Plain ad service: the
// request answers on the main looper (see com.anythink.core.api.ATSDK).
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public final class ATNative {
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private NativeAd mNativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void makeAdRequest() {
        AdError error = ATSDK.nextLoadError();
        ATSDK.post(() -> {
            if (error != null) {
                mListener.onNativeAdLoadFail(error);
            } else {
                mNativeAd = new NativeAd(new ATNativeMaterial("Stand-in ad", "Native ad of placement " + mPlacementId,
                        "Open", "Stand-in"));
                mListener.onNativeAdLoaded();
            }
        });
    }

    /** The loaded ad, or null before a load has succeeded. */
    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(mNativeAd != null);
    }
}
