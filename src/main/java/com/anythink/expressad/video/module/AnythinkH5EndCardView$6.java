/*
 * Implements feedback alert callbacks for an H5 end card: each callback builds a small JSON status
 * object, Base64-encodes it and fires "onFeedbackAlertStatusNotify" into the end card's web view.
 * Shown reports status 1, while closed and cancelled both report status 2. The status key is added
 * only while AlertStateManager holds an active alert; otherwise an empty JSON object is sent.
 */
package com.anythink.expressad.video.module;

import android.util.Base64;

import com.anythink.core.common.manager.AlertStateManager;
import com.anythink.expressad.atsignalcommon.windvane.JsEventNotifier;
import com.anythink.expressad.foundation.feedback.FeedbackAlertListener;

import org.json.JSONObject;

// Reports feedback alert state changes to the H5 end card page
final class AnythinkH5EndCardView$6 implements FeedbackAlertListener {
    /**
     * Outer end card view; its webView field is the target of every event fired here.
     */
    final AnythinkH5EndCardView endCardView;

    AnythinkH5EndCardView$6(AnythinkH5EndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public final void onAlertShown() {
        String statusJson;
        try {
            JSONObject json = new JSONObject();
            // With no active alert the key is skipped, so the page receives an encoded "{}" rather
            // than a status.
            if (AlertStateManager.getInstance().getActiveAlert() != null) {
                json.put("status", 1);
            }
            statusJson = json.toString();
        } catch (Throwable e) {
            // Any JSON failure still fires the event, just with an empty encoded payload.
            statusJson = "";
        }
        // NO_WRAP keeps line breaks out of the encoded payload, which is a JS event argument.
        String encoded = Base64.encodeToString(statusJson.getBytes(), Base64.NO_WRAP);
        JsEventNotifier.getInstance();
        JsEventNotifier.fireEvent(endCardView.webView, "onFeedbackAlertStatusNotify", encoded);
    }

    @Override
    public final void onAlertClosed() {
        String statusJson;
        try {
            JSONObject json = new JSONObject();
            // Closing reports 2, the same code that cancellation uses below.
            if (AlertStateManager.getInstance().getActiveAlert() != null) {
                json.put("status", 2);
            }
            statusJson = json.toString();
        } catch (Throwable e) {
            statusJson = "";
        }
        String encoded = Base64.encodeToString(statusJson.getBytes(), Base64.NO_WRAP);
        JsEventNotifier.getInstance();
        JsEventNotifier.fireEvent(endCardView.webView, "onFeedbackAlertStatusNotify", encoded);
    }

    @Override
    public final void onAlertCancelled() {
        String statusJson;
        try {
            JSONObject json = new JSONObject();
            // Cancellation is indistinguishable from closing on the page side: both send status 2.
            if (AlertStateManager.getInstance().getActiveAlert() != null) {
                json.put("status", 2);
            }
            statusJson = json.toString();
        } catch (Throwable e) {
            statusJson = "";
        }
        String encoded = Base64.encodeToString(statusJson.getBytes(), Base64.NO_WRAP);
        JsEventNotifier.getInstance();
        JsEventNotifier.fireEvent(endCardView.webView, "onFeedbackAlertStatusNotify", encoded);
    }
}
