package com.dorvalor.plugin.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dorvalor.plugin.ad.core.AdSessionManager;
import com.dorvalor.plugin.ad.util.AdRequester;
import com.dorvalor.plugin.ad.util.AdTracker;
import com.dorvalor.plugin.ad.util.InterceptUtil;
import com.dorvalor.plugin.api.DorvalorConfig;
import com.dorvalor.plugin.api.DorvalorInfoListener;
import com.dorvalor.plugin.config.AdManager2;
import com.dorvalor.plugin.config.AdModel;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles a broadcast only when a model exists and the action is in the model's action list. Extra
 * names come from the model.
 */
public class AdInfoReceiver extends BroadcastReceiver {
    public static final String LOG_TAG = "b";
    public static final String SDK_NAME = "dorvalor";

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        AdModel model = AdManager2.getInstance(context).getModel();
        if (model == null) {
            return;
        }
        AdTracker tracker = AdTracker.getInstance();
        tracker.track(model);
        // Dropped when intercepted and the model status is 0.
        if (InterceptUtil.isIntercepted(context) && model.getStatus() == 0) {
            Log.d("Dorvalor", "onReceive: intercept");
            return;
        }
        // While AdManager2 is busy, the session context is rebound and this broadcast is dropped.
        if (AdManager2.getInstance(AdSessionManager.getInstance().getContext()).isBusy()) {
            AdSessionManager.getInstance().bindContext(AdSessionManager.getInstance().getContext());
            return;
        }
        List<String> actions = model.getActions();
        // A null or empty action list ends handling.
        if (actions == null || actions.size() <= 0) {
            return;
        }
        String action = intent.getAction();
        if (!actions.contains(action)) {
            return;
        }
        // Any failure is swallowed, so a malformed broadcast never propagates out of onReceive.
        try {
            String payload = intent.getStringExtra(model.getExtraKeyOne());
            String rawJson = intent.getStringExtra(model.getExtraKeyTwo());
            intent.getStringExtra(model.getExtraKeyThree());
            String adId = intent.getStringExtra(model.getExtraKeyFour());
            String extraFive = intent.getStringExtra(model.getExtraKeyFive());
            String extraSix = intent.getStringExtra(model.getExtraKeySix());
            int actionType = intent.getIntExtra(model.getTypeKey(), 0);
            String infoString = intent.getStringExtra("extra_info");
            String adxExtraInfo = intent.getStringExtra("adx_extra_info");
            // A non-empty adx_extra_info skips the request and goes to the listener unchanged.
            // Type 4 means show; any other value, including the default 0, means click.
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
            // Otherwise ad data is requested. The callback keeps the type, raw JSON, model, info
            // string, id and payload for the follow-up report.
            AdRequester.request(model, adId, extraSix, extraFive,
                    new AdInfoReceiver$1(this, actionType, rawJson, model, infoString, adId, payload));
        } catch (Throwable unused) {
        }
    }

    /**
     * Same flow as onReceive after its filters, but without the catch, so failures reach the
     * caller.
     */
    private void handleIntent(Intent intent, AdModel model) {
        String payload = intent.getStringExtra(model.getExtraKeyOne());
        String rawJson = intent.getStringExtra(model.getExtraKeyTwo());
        intent.getStringExtra(model.getExtraKeyThree());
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
                new AdInfoReceiver$1(this, actionType, rawJson, model, infoString, adId, payload));
    }

    /**
     * Builds the listener JSON. info_result is true only when data is present. The title comes
     * from i_t, or from i_lt when i_t is empty. Missing fields become empty strings.
     */
    private static void reportInfoEvent(int i, String str, JSONObject jSONObject) {
        DorvalorInfoListener infoListener = DorvalorConfig.getDorvalorInfoListener();
        if (infoListener == null) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("info_string", str);
            jSONObject2.put("info_result", jSONObject != null);
            if (jSONObject != null) {
                String optString = jSONObject.optString("i_t", "");
                if (TextUtils.isEmpty(optString)) {
                    optString = jSONObject.optString("i_lt", "");
                }
                jSONObject2.put("ad_title", optString);
                jSONObject2.put("ad_desc", jSONObject.optString("i_s", ""));
                jSONObject2.put("ad_image_url", jSONObject.optString("i_iml", ""));
                jSONObject2.put("ad_video_url", jSONObject.optString("i_vdl", ""));
                jSONObject2.put("ad_click_url", jSONObject.optString("i_lr", ""));
                jSONObject2.put("ad_package_name", jSONObject.optString("i_nm", ""));
            }
            // Type 4 reports a show; every other type reports a click.
            if (i == 4) {
                infoListener.dorvalorInfoOnShow(jSONObject2.toString());
            } else {
                infoListener.dorvalorInfoOnClick(jSONObject2.toString());
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Passes the string through unchanged. Type 4 is a show, anything else a click.
     */
    private static void notifyInfo(int i, String str) {
        DorvalorInfoListener infoListener = DorvalorConfig.getDorvalorInfoListener();
        if (infoListener == null) {
            return;
        }
        if (i == 4) {
            infoListener.dorvalorInfoOnShow(str);
        } else {
            infoListener.dorvalorInfoOnClick(str);
        }
    }

    // Called from the request callback task to report the ad info to the listener
    static void dispatchInfoEvent(int i, String str, JSONObject jSONObject) {
        DorvalorInfoListener infoListener = DorvalorConfig.getDorvalorInfoListener();
        if (infoListener != null) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("info_string", str);
                jSONObject2.put("info_result", jSONObject != null);
                if (jSONObject != null) {
                    String optString = jSONObject.optString("i_t", "");
                    if (TextUtils.isEmpty(optString)) {
                        optString = jSONObject.optString("i_lt", "");
                    }
                    jSONObject2.put("ad_title", optString);
                    jSONObject2.put("ad_desc", jSONObject.optString("i_s", ""));
                    jSONObject2.put("ad_image_url", jSONObject.optString("i_iml", ""));
                    jSONObject2.put("ad_video_url", jSONObject.optString("i_vdl", ""));
                    jSONObject2.put("ad_click_url", jSONObject.optString("i_lr", ""));
                    jSONObject2.put("ad_package_name", jSONObject.optString("i_nm", ""));
                }
                if (i == 4) {
                    infoListener.dorvalorInfoOnShow(jSONObject2.toString());
                    return;
                }
                infoListener.dorvalorInfoOnClick(jSONObject2.toString());
            } catch (Throwable unused) {
            }
        }
    }
}
