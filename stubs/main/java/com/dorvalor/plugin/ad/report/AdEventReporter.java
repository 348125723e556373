// Stand-in for the Dorvalor ad plugin's AdEventReporter (com.dorvalor.plugin.ad.report), which no registry
// here serves. It uploads nothing: it records each report as {"ad_id", "payload", "event"}, in order, for
// tests to read. Part of the plugin stand-in.
package com.dorvalor.plugin.ad.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdEventReporter {
    private static final AdEventReporter sInstance = new AdEventReporter();

    private final List<JSONObject> mReports = new CopyOnWriteArrayList<>();

    public static AdEventReporter getInstance() {
        return sInstance;
    }

    public void report(String adId, JSONObject payload, JSONObject event) throws JSONException {
        mReports.add(new JSONObject().put("ad_id", adId).put("payload", payload).put("event", event));
    }

    /** The reports made so far, oldest first (read by tests). */
    public List<JSONObject> getReports() {
        return mReports;
    }
}
