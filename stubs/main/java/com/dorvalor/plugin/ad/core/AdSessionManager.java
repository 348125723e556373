// Stand-in for the Dorvalor ad plugin's AdSessionManager (com.dorvalor.plugin.ad.core): holds the context
// the plugin's session runs in (bound by AdManager2's start). Part of the plugin stand-in.
package com.dorvalor.plugin.ad.core;

import android.content.Context;

public final class AdSessionManager {
    private static final AdSessionManager sInstance = new AdSessionManager();

    private volatile Context mContext;

    public static AdSessionManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void bindContext(Context context) {
        mContext = context;
    }
}
