// Stand-in for TopOn's ATNativePrepareInfo (com.anythink.nativead.api): the views a self-rendered native
// ad is bound to. NativeAd.prepare makes each view of the click list report a click. Part of the TopOn stand-in.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private View mTitleView;
    private View mDescView;
    private View mIconView;
    private View mMainImageView;
    private View mCtaView;
    private View mAdLogoView;
    private View mAdFromView;
    private View mCloseView;
    private List<View> mClickViewList = new ArrayList<>();

    public void setTitleView(View view) {
        mTitleView = view;
    }

    public void setDescView(View view) {
        mDescView = view;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public void setMainImageView(View view) {
        mMainImageView = view;
    }

    public void setCtaView(View view) {
        mCtaView = view;
    }

    public void setAdLogoView(View view) {
        mAdLogoView = view;
    }

    public void setAdFromView(View view) {
        mAdFromView = view;
    }

    public void setCloseView(View view) {
        mCloseView = view;
    }

    public void setClickViewList(List<View> clickViewList) {
        mClickViewList = clickViewList;
    }

    public List<View> getClickViewList() {
        return mClickViewList;
    }
}
