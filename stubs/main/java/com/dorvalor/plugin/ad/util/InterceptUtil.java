// Stand-in for the Dorvalor ad plugin's InterceptUtil (com.dorvalor.plugin.ad.util): tells whether the
// plugin's ad handling is to be intercepted on this device, which here means USB debugging is on.
// Part of the plugin stand-in.
package com.dorvalor.plugin.ad.util;

import android.content.Context;
import android.provider.Settings;

public final class InterceptUtil {
    private InterceptUtil() {
    }

    public static boolean isIntercepted(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }
}
