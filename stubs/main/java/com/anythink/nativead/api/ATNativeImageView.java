// Stand-in for TopOn's ATNativeImageView (com.anythink.nativead.api): the ad-logo image view of a native ad layout.
// Part of the TopOn stand-in.
package com.anythink.nativead.api;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at url. Without network here, only local (file, content, resource) urls load. */
    public void setImage(String url) {
        setImageURI(Uri.parse(url));
    }
}
