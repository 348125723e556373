// Stand-in for Google Mobile Ads' NativeAdView (com.google.android.gms.ads.nativead): the layout root that
// shows a native ad. setNativeAd records the impression and makes a tap on any registered asset view a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * In this stub, setNativeAd reports the impression at once, whether or not the view is attached or
 * on screen; the real SDK counts it only once the ad is displayed.
 */
public final class NativeAdView extends FrameLayout {
    private View mHeadlineView;
    private View mBodyView;
    private View mCallToActionView;
    private View mIconView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return mHeadlineView;
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public View getBodyView() {
        return mBodyView;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public View getCallToActionView() {
        return mCallToActionView;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public View getIconView() {
        return mIconView;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        for (View asset : new View[]{mHeadlineView, mBodyView, mCallToActionView, mIconView}) {
            if (asset != null) {
                asset.setOnClickListener(v -> nativeAd.performClick());
            }
        }
        nativeAd.recordImpression();
    }
}
