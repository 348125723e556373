// Stand-in for TopOn's NativeAd (com.anythink.nativead.api): one loaded self-rendered native ad. prepare
// records its impression and makes the bound click views report clicks; both posted on the main looper.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Collections;
import java.util.List;

public final class NativeAd {
    private final ATNativeMaterial mMaterial;
    private ATNativeEventListener mListener;
    private boolean mImpressed = false;

    NativeAd(ATNativeMaterial material) {
        mMaterial = material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mListener = listener;
    }

    /** The stand-in serves self-rendered ads only. */
    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return mMaterial;
    }

    /** Puts the self-render view into the container unless it already sits in a parent there. */
    public void renderAdContainer(ATNativeAdView container, View selfRenderView) {
        if (selfRenderView != null && selfRenderView.getParent() == null) {
            container.addView(selfRenderView);
        }
    }

    /** Without prepare info the whole container is clickable. */
    public void prepare(ATNativeAdView container, ATNativePrepareInfo prepareInfo) {
        List<View> clickViews = prepareInfo != null ? prepareInfo.getClickViewList()
                : Collections.singletonList(container);
        ATAdInfo info = ATSDK.shownAdInfo();
        for (View view : clickViews) {
            view.setOnClickListener(v -> ATSDK.post(() -> {
                if (mListener != null) {
                    mListener.onAdClicked(container, info);
                }
            }));
        }
        if (!mImpressed) {
            mImpressed = true;
            ATSDK.post(() -> {
                if (mListener != null) {
                    mListener.onAdImpressed(container, info);
                }
            });
        }
    }

    /** Releases the ad (the SDK's own spelling): it reports nothing more. */
    public void destory() {
        mListener = null;
    }
}
