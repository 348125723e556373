// Stand-in for TopOn's ATNativeView (com.anythink.nativead.api): a native ad container used in layouts.
// Part of the TopOn stand-in.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

public class ATNativeView extends ATNativeAdView {
    public ATNativeView(Context context) {
        super(context);
    }

    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
