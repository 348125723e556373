// Stand-in for TopOn's ATNativeMaterial (com.anythink.nativead.api): the text assets of a self-rendered
// native ad (the stand-in serves no images). Part of the TopOn stand-in.
package com.anythink.nativead.api;

import android.view.View;

public final class ATNativeMaterial {
    private final String mTitle;
    private final String mDescriptionText;
    private final String mCallToActionText;
    private final String mAdFrom;

    ATNativeMaterial(String title, String descriptionText, String callToActionText, String adFrom) {
        mTitle = title;
        mDescriptionText = descriptionText;
        mCallToActionText = callToActionText;
        mAdFrom = adFrom;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescriptionText() {
        return mDescriptionText;
    }

    public String getCallToActionText() {
        return mCallToActionText;
    }

    public String getAdFrom() {
        return mAdFrom;
    }

    /** No images are served: empty. */
    public String getIconImageUrl() {
        return "";
    }

    /** No images are served: empty. */
    public String getMainImageUrl() {
        return "";
    }

    /** No ad-choice icon is served: empty. */
    public String getAdChoiceIconUrl() {
        return "";
    }

    /** Only some networks give a ready icon view; the stand-in gives none. */
    public View getAdIconView() {
        return null;
    }

    /** Only video networks give a media view; the stand-in serves no video. */
    public View getAdMediaView(Object... args) {
        return null;
    }
}
