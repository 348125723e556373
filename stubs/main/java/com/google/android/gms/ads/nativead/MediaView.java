// Stand-in for Google Mobile Ads' MediaView (com.google.android.gms.ads.nativead): the native ad's media
// area in layouts; the stand-in serves no media. Part of the ad stand-in.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
