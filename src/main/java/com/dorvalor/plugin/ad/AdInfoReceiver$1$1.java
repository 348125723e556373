package com.dorvalor.plugin.ad;

import android.text.TextUtils;

import com.dorvalor.plugin.ad.entity.AdResponse;
import com.dorvalor.plugin.ad.report.AdEventReporter;
import com.dorvalor.plugin.ad.util.Base64Util;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Handles the ad request result: notifies the listener, then reports the raw event merged with any
 * returned data.
 */
final class AdInfoReceiver$1$1 implements Runnable {
    final AdInfoReceiver$1 this$1;
    final AdResponse val$response;

    AdInfoReceiver$1$1(AdInfoReceiver$1 infoReceiver$1, AdResponse adResponse) {
        super();
        this.this$1 = infoReceiver$1;
        this.val$response = adResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // rawJson must parse as a JSON object. If it doesn't, the exception is printed and
            // nothing is reported.
            JSONObject eventJson = new JSONObject(this.this$1.val$rawJson);
            AdResponse response = this.val$response;
            if (response != null && response.data != null) {
                JSONObject data = this.val$response.data;
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every data value is stored as a string and overwrites a raw key of the same
                    // name.
                    eventJson.put(key, data.optString(key));
                }
                eventJson.put("setting_id", this.this$1.val$model.getSettingId());
                AdInfoReceiver.dispatchInfoEvent(this.this$1.val$actionType, this.this$1.val$infoString, data);
            } else {
                AdResponse errorResponse = this.val$response;
                if (errorResponse != null && errorResponse.error != null) {
                    AdInfoReceiver.dispatchInfoEvent(this.this$1.val$actionType, this.this$1.val$infoString, null);
                    // Error results are marked with type 10001. The error text is Base64 of its
                    // bytes in the platform default charset, stored only when non-empty.
                    eventJson.put("type", 10001);
                    eventJson.put("i_t", this.val$response.error.title);
                    if (!TextUtils.isEmpty(this.val$response.error.content)) {
                        eventJson.put("i_al", Base64Util.encode(this.val$response.error.content.getBytes()));
                    }
                } else if (this.this$1.val$actionType != 18 && this.this$1.val$actionType != 19 && this.this$1.val$actionType != 20) {
                    return;
                }
            }
            // payload must also parse as JSON, or the report is skipped.
            AdEventReporter.getInstance().report(this.this$1.val$adId, new JSONObject(this.this$1.val$payload), eventJson);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
