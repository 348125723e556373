// Stand-in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.nativead): default options.
// Part of the ad stand-in.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
