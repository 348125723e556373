// Stand-in for Google Mobile Ads' AdError (com.google.android.gms.ads): a code and a message.
// Part of the ad stand-in (see MobileAds).
package com.google.android.gms.ads;

public class AdError {
    private final int mCode;
    private final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
