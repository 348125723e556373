// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads): a request with no targeting.
// Part of the ad stand-in (see MobileAds).
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
