// Stand-in for TopOn's ATAdInfo (com.anythink.core.api): the network and revenue of a shown ad.
// Part of the TopOn stand-in (see ATSDK).
package com.anythink.core.api;

public final class ATAdInfo {
    private final int mNetworkFirmId;
    private final double mEcpm;
    private final String mCurrency;
    private final String mEcpmPrecision;

    ATAdInfo(int networkFirmId, double ecpm, String currency, String ecpmPrecision) {
        mNetworkFirmId = networkFirmId;
        mEcpm = ecpm;
        mCurrency = currency;
        mEcpmPrecision = ecpmPrecision;
    }

    public int getNetworkFirmId() {
        return mNetworkFirmId;
    }

    public double getEcpm() {
        return mEcpm;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getEcpmPrecision() {
        return mEcpmPrecision;
    }
}
