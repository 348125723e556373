// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead): one served native ad with
// text assets and no icon. Built by the AdLoader stand-in; NativeAdView reports its impression and clicks.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final String mHeadline;
    private final String mBody;
    private final String mCallToAction;
    private final AdListener mAdListener;
    private OnPaidEventListener mOnPaidEventListener;
    private boolean mImpressionRecorded = false;

    public NativeAd(String headline, String body, String callToAction, AdListener adListener) {
        mHeadline = headline;
        mBody = body;
        mCallToAction = callToAction;
        mAdListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public String getBody() {
        return mBody;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    /** The stand-in serves no images. */
    public Image getIcon() {
        return null;
    }

    /** Once per ad: the impression, then what it earned (stand-in ads earn nothing). */
    void recordImpression() {
        if (mImpressionRecorded) {
            return;
        }
        mImpressionRecorded = true;
        MobileAds.post(mAdListener::onAdImpression);
        OnPaidEventListener paidListener = mOnPaidEventListener;
        if (paidListener != null) {
            MobileAds.post(() -> paidListener.onPaidEvent(new AdValue(AdValue.PrecisionType.PRECISE, "USD", 0L)));
        }
    }

    void performClick() {
        MobileAds.post(mAdListener::onAdClicked);
    }
}
