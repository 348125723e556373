// Stand-in for the Dorvalor ad plugin's AdTracker (com.dorvalor.plugin.ad.util): counts the ad-info
// broadcasts the plugin received, per model setting id. Part of the plugin stand-in.
package com.dorvalor.plugin.ad.util;

import com.dorvalor.plugin.config.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdTracker {
    private static final AdTracker sInstance = new AdTracker();

    private final Map<String, Integer> mCounts = new ConcurrentHashMap<>();

    public static AdTracker getInstance() {
        return sInstance;
    }

    public void track(AdModel model) {
        mCounts.merge(String.valueOf(model.getSettingId()), 1, Integer::sum);
    }

    /** How often a model with this setting id was tracked (read by tests). */
    public int getCount(Object settingId) {
        return mCounts.getOrDefault(String.valueOf(settingId), 0);
    }
}
