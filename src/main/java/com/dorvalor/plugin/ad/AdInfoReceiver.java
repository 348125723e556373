/*
 * Receives broadcasts and, when the loaded model allows it, turns the intent's extras into an ad
 * request whose result goes to the info listener and the event reporter. onReceive stops early if
 * there is no model. It also stops when InterceptUtil intercepts while the model status is 0, when
 * AdManager2 is busy, or when the action is not in the model's list. It then reads extras under
 * key names the model supplies. An intent carrying adx_extra_info is forwarded straight to the
 * listener with no request. Otherwise AdRequester gets a RequestCallback, which posts a
 * ResponseTask to the main looper; that task merges the response into the broadcast's JSON, tells
 * the listener through dispatchInfoEvent and hands the result to AdEventReporter.
 */
package com.dorvalor.plugin.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dorvalor.plugin.ad.core.AdSessionManager;
import com.dorvalor.plugin.ad.entity.AdResponse;
import com.dorvalor.plugin.ad.report.AdEventReporter;
import com.dorvalor.plugin.ad.util.AdRequester;
import com.dorvalor.plugin.ad.util.AdTracker;
import com.dorvalor.plugin.ad.util.Base64Util;
import com.dorvalor.plugin.ad.util.InterceptUtil;
import com.dorvalor.plugin.api.DorvalorConfig;
import com.dorvalor.plugin.api.DorvalorInfoListener;
import com.dorvalor.plugin.config.AdManager2;
import com.dorvalor.plugin.config.AdModel;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AdInfoReceiver extends BroadcastReceiver {
    public static final String LOG_TAG = "b";
    public static final String SDK_NAME = "dorvalor";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every later step reads this model, so with none loaded the broadcast is dropped before
        // anything is tracked.
        AdModel model = AdManager2.getInstance(context).getModel();
        if (model == null) {
            return;
        }
        // Tracking comes before the intercept and busy checks, so it runs for every broadcast that
        // finds a model.
        AdTracker tracker = AdTracker.getInstance();
        tracker.track(model);
        // An intercepted context only stops the broadcast while the model status is 0; with any
        // other status it goes on.
        if (InterceptUtil.isIntercepted(context) && model.getStatus() == 0) {
            Log.d("Dorvalor", "onReceive: intercept");
            return;
        }
        // Checks the context held by AdSessionManager, not the receiver's; while busy that context
        // is rebound and the broadcast is dropped.
        if (AdManager2.getInstance(AdSessionManager.getInstance().getContext()).isBusy()) {
            AdSessionManager.getInstance().bindContext(AdSessionManager.getInstance().getContext());
            return;
        }
        // A missing or empty action list accepts nothing.
        List<String> actions = model.getActions();
        if (actions == null || actions.size() <= 0) {
            return;
        }
        String action = intent.getAction();
        if (!actions.contains(action)) {
            return;
        }
        try {
            // The extra names come from the model, so the receiver reads whatever keys the
            // configuration sets; key three is not read here.
            String payload = intent.getStringExtra(model.getExtraKeyOne());
            String rawJson = intent.getStringExtra(model.getExtraKeyTwo());
            String adId = intent.getStringExtra(model.getExtraKeyFour());
            String extraFive = intent.getStringExtra(model.getExtraKeyFive());
            String extraSix = intent.getStringExtra(model.getExtraKeySix());
            // Defaults to 0 when absent; 4 is the only value that leads to the show callback,
            // every other value to the click callback.
            int actionType = intent.getIntExtra(model.getTypeKey(), 0);
            String infoString = intent.getStringExtra("extra_info");
            String adxExtraInfo = intent.getStringExtra("adx_extra_info");
            // An adx_extra_info string skips the request: it is forwarded as is and nothing
            // reaches AdEventReporter.
            if (!TextUtils.isEmpty(adxExtraInfo)) {
                DorvalorInfoListener infoListener = DorvalorConfig.getDorvalorInfoListener();
                if (infoListener == null) {
                    return;
                }
                if (actionType == 4) {
                    infoListener.dorvalorInfoOnShow(adxExtraInfo);
                    return;
                } else {
                    infoListener.dorvalorInfoOnClick(adxExtraInfo);
                    return;
                }
            }
            // The callback captures these extras so the response can be joined back to this
            // broadcast when it arrives.
            AdRequester.request(model, adId, extraSix, extraFive,
                    new RequestCallback(actionType, rawJson, model, infoString, adId, payload));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Performs the same extra reading and dispatch as the try block of onReceive, without its
     * checks or exception guard.
     */
    private void handleIntent(Intent intent, AdModel model) {
        String payload = intent.getStringExtra(model.getExtraKeyOne());
        String rawJson = intent.getStringExtra(model.getExtraKeyTwo());
        String adId = intent.getStringExtra(model.getExtraKeyFour());
        String extraFive = intent.getStringExtra(model.getExtraKeyFive());
        String extraSix = intent.getStringExtra(model.getExtraKeySix());
        int actionType = intent.getIntExtra(model.getTypeKey(), 0);
        String infoString = intent.getStringExtra("extra_info");
        String adxExtraInfo = intent.getStringExtra("adx_extra_info");
        if (!TextUtils.isEmpty(adxExtraInfo)) {
            DorvalorInfoListener infoListener = DorvalorConfig.getDorvalorInfoListener();
            if (infoListener == null) {
                return;
            }
            if (actionType == 4) {
                infoListener.dorvalorInfoOnShow(adxExtraInfo);
            } else {
                infoListener.dorvalorInfoOnClick(adxExtraInfo);
            }
            return;
        }
        AdRequester.request(model, adId, extraSix, extraFive,
                new RequestCallback(actionType, rawJson, model, infoString, adId, payload));
    }

    /**
     * Builds the listener JSON: info_string echoes extra_info, info_result tells whether data came
     * back, and the ad_ fields copy response keys with empty strings for absent ones. The title
     * falls back from i_t to i_lt, so data with an empty i_t and a set i_lt yields the i_lt value.
     */
    private static void reportInfoEvent(int actionType, String infoString, JSONObject data) {
        DorvalorInfoListener infoListener = DorvalorConfig.getDorvalorInfoListener();
        if (infoListener == null) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("info_string", infoString);
            info.put("info_result", data != null);
            if (data != null) {
                String title = data.optString("i_t", "");
                if (TextUtils.isEmpty(title)) {
                    title = data.optString("i_lt", "");
                }
                info.put("ad_title", title);
                info.put("ad_desc", data.optString("i_s", ""));
                info.put("ad_image_url", data.optString("i_iml", ""));
                info.put("ad_video_url", data.optString("i_vdl", ""));
                info.put("ad_click_url", data.optString("i_lr", ""));
                info.put("ad_package_name", data.optString("i_nm", ""));
            }
            if (actionType == 4) {
                infoListener.dorvalorInfoOnShow(info.toString());
            } else {
                infoListener.dorvalorInfoOnClick(info.toString());
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Forwards an already built string, using the same rule of 4 for show and anything else for
     * click.
     */
    private static void notifyInfo(int actionType, String info) {
        DorvalorInfoListener infoListener = DorvalorConfig.getDorvalorInfoListener();
        if (infoListener == null) {
            return;
        }
        if (actionType == 4) {
            infoListener.dorvalorInfoOnShow(info);
        } else {
            infoListener.dorvalorInfoOnClick(info);
        }
    }

    // Called from the request callback task to report the ad info to the listener
    static void dispatchInfoEvent(int actionType, String infoString, JSONObject data) {
        // With no listener set nothing is built; the payload has the same shape as in
        // reportInfoEvent.
        DorvalorInfoListener infoListener = DorvalorConfig.getDorvalorInfoListener();
        if (infoListener != null) {
            JSONObject info = new JSONObject();
            try {
                info.put("info_string", infoString);
                info.put("info_result", data != null);
                if (data != null) {
                    String title = data.optString("i_t", "");
                    if (TextUtils.isEmpty(title)) {
                        title = data.optString("i_lt", "");
                    }
                    info.put("ad_title", title);
                    info.put("ad_desc", data.optString("i_s", ""));
                    info.put("ad_image_url", data.optString("i_iml", ""));
                    info.put("ad_video_url", data.optString("i_vdl", ""));
                    info.put("ad_click_url", data.optString("i_lr", ""));
                    info.put("ad_package_name", data.optString("i_nm", ""));
                }
                if (actionType == 4) {
                    infoListener.dorvalorInfoOnShow(info.toString());
                    return;
                }
                infoListener.dorvalorInfoOnClick(info.toString());
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The ad request callback of onReceive: keeps what the broadcast carried and hands the response to
     * a ResponseTask on the main thread, where the listener is told and the event reported.
     */
    final class RequestCallback implements AdRequester.Callback {
        /**
         * These fields hold the broadcast's extras and the model as they were when the request was
         * made.
         */
        final int actionType;
        final String rawJson;
        final AdModel model;
        final String infoString;
        final String adId;
        final String payload;

        RequestCallback(int actionType, String rawJson, AdModel model, String infoString, String adId,
                        String payload) {
            this.actionType = actionType;
            this.rawJson = rawJson;
            this.model = model;
            this.infoString = infoString;
            this.adId = adId;
            this.payload = payload;
        }

        @Override
        public void onResponse(AdResponse response) {
            // Each response posts to a new Handler on the main looper, so the listener and
            // reporter run on the main thread whatever thread the requester calls back on.
            new Handler(Looper.getMainLooper()).post(new ResponseTask(response));
        }

        final class ResponseTask implements Runnable {
            final AdResponse response;

            ResponseTask(AdResponse response) {
                this.response = response;
            }

            @Override
            public void run() {
                try {
                    // rawJson is the extra under key two; if it is null or not a JSON object this
                    // throws, the trace is printed and nothing is reported.
                    JSONObject eventJson = new JSONObject(rawJson);
                    if (response != null && response.data != null) {
                        JSONObject data = response.data;
                        Iterator<String> keys = data.keys();
                        // Each response key is copied as a string, replacing a same-named key from
                        // the broadcast; optString turns nested objects into their text.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            eventJson.put(key, data.optString(key));
                        }
                        // Put after the merge, so setting_id wins over a response key of that
                        // name.
                        eventJson.put("setting_id", model.getSettingId());
                        dispatchInfoEvent(actionType, infoString, data);
                    } else if (response != null && response.error != null) {
                        dispatchInfoEvent(actionType, infoString, null);
                        eventJson.put("type", 10001);
                        eventJson.put("i_t", response.error.title);
                        if (!TextUtils.isEmpty(response.error.content)) {
                            eventJson.put("i_al", Base64Util.encode(response.error.content.getBytes()));
                        }
                    } else if (actionType != 18 && actionType != 19 && actionType != 20) {
                        return;
                    }
                    // payload must also parse as a JSON object; if it does not, this throws after
                    // the listener was already told.
                    AdEventReporter.getInstance().report(adId, new JSONObject(payload), eventJson);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }
}
