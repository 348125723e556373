// Stand-in for the Dorvalor ad plugin's DorvalorConfig (com.dorvalor.plugin.api): holds the host app's
// info listener. Part of the plugin stand-in.
package com.dorvalor.plugin.api;

public final class DorvalorConfig {
    private static volatile DorvalorInfoListener sInfoListener;

    private DorvalorConfig() {
    }

    public static void setDorvalorInfoListener(DorvalorInfoListener listener) {
        sInfoListener = listener;
    }

    public static DorvalorInfoListener getDorvalorInfoListener() {
        return sInfoListener;
    }
}
