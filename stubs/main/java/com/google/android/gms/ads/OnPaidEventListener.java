// Stand-in for Google Mobile Ads' OnPaidEventListener (com.google.android.gms.ads). Part of the ad stand-in.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
