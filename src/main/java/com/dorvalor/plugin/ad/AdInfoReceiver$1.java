package com.dorvalor.plugin.ad;

import android.os.Handler;
import android.os.Looper;

import com.dorvalor.plugin.ad.entity.AdResponse;
import com.dorvalor.plugin.ad.util.AdRequester;
import com.dorvalor.plugin.config.AdModel;

/**
 * The ad request callback of AdInfoReceiver.onReceive: keeps what the broadcast carried and hands the
 * response to AdInfoReceiver$1$1 on the main thread, where the listener is told and the event reported.
 */
final class AdInfoReceiver$1 implements AdRequester.Callback {
    final AdInfoReceiver this$0;
    final int val$actionType;
    final String val$rawJson;
    final AdModel val$model;
    final String val$infoString;
    final String val$adId;
    final String val$payload;

    AdInfoReceiver$1(AdInfoReceiver adInfoReceiver, int actionType, String rawJson, AdModel model,
                     String infoString, String adId, String payload) {
        super();
        this.this$0 = adInfoReceiver;
        this.val$actionType = actionType;
        this.val$rawJson = rawJson;
        this.val$model = model;
        this.val$infoString = infoString;
        this.val$adId = adId;
        this.val$payload = payload;
    }

    @Override // com.dorvalor.plugin.ad.util.AdRequester.Callback
    public final void onResponse(AdResponse response) {
        new Handler(Looper.getMainLooper()).post(new AdInfoReceiver$1$1(this, response));
    }
}
