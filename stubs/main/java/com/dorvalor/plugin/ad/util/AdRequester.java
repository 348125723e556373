// Stand-in for the Dorvalor ad plugin's AdRequester (com.dorvalor.plugin.ad.util), which asks the plugin's
// ad server for an ad; no such server can be had. The stand-in answers each request once, asynchronously on
// the main looper, with data built from the request ("ad_id", "extra_five", "extra_six"), or with the error a
// test asked for. AdManager2 is busy from the request until the answer.
package com.dorvalor.plugin.ad.util;

import android.os.Handler;
import android.os.Looper;

import com.dorvalor.plugin.ad.core.AdSessionManager;
import com.dorvalor.plugin.ad.entity.AdResponse;
import com.dorvalor.plugin.config.AdManager2;
import com.dorvalor.plugin.config.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequester {

    /** Gets the answer to one request. */
    public interface Callback {
        void onResponse(AdResponse response);
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static volatile AdResponse.Error sError;

    private AdRequester() {
    }

    /** Test hook: requests answer this error (title, content) until it is set back to a null title. */
    public static void testSetError(String title, String content) {
        if (title == null) {
            sError = null;
            return;
        }
        AdResponse.Error error = new AdResponse.Error();
        error.title = title;
        error.content = content;
        sError = error;
    }

    public static void request(AdModel model, String adId, String extraSix, String extraFive, Callback callback) {
        AdResponse response = new AdResponse();
        if (sError != null) {
            response.error = sError;
        } else {
            try {
                response.data = new JSONObject().put("ad_id", adId).put("extra_five", extraFive).put("extra_six", extraSix);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        AdManager2 manager = AdManager2.getInstance(AdSessionManager.getInstance().getContext());
        manager.setBusy(true);
        sHandler.post(() -> {
            manager.setBusy(false);
            callback.onResponse(response);
        });
    }
}
