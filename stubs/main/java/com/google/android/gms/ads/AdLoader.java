// Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads): loads one native ad. Plain ad
// service: the ad is served by the stand-in itself, posted on the main looper (see MobileAds).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
    private final String mAdUnitId;
    private final NativeAd.OnNativeAdLoadedListener mLoadedListener;
    private final AdListener mAdListener;

    private AdLoader(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mLoadedListener = builder.mLoadedListener;
        mAdListener = builder.mAdListener;
    }

    public void loadAd(AdRequest adRequest) {
        LoadAdError error = MobileAds.nextLoadError();
        if (error != null) {
            MobileAds.postLoad(() -> mAdListener.onAdFailedToLoad(error));
            return;
        }
        NativeAd ad = new NativeAd("Stand-in ad", "Native ad of unit " + mAdUnitId, "Open", mAdListener);
        MobileAds.postLoad(() -> mLoadedListener.onNativeAdLoaded(ad));
    }

    public static final class Builder {
        private final String mAdUnitId;
        private NativeAd.OnNativeAdLoadedListener mLoadedListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        /** The options only shape how real creatives render; the stand-in's ad has none to shape. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
