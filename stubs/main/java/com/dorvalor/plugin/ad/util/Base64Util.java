// Stand-in for the Dorvalor ad plugin's Base64Util (com.dorvalor.plugin.ad.util): Base64 without line
// breaks. Part of the plugin stand-in.
package com.dorvalor.plugin.ad.util;

import android.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
