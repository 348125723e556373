// Stand-in for TopOn's ATAdStatusInfo (com.anythink.core.api): whether an ad is ready. Part of the TopOn stand-in.
package com.anythink.core.api;

public final class ATAdStatusInfo {
    private final boolean mReady;

    public ATAdStatusInfo(boolean ready) {
        mReady = ready;
    }

    public boolean isReady() {
        return mReady;
    }
}
