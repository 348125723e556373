// Stand-in for the Dorvalor ad plugin's AdManager2 (com.dorvalor.plugin.config): the plugin's manager. Its
// start takes the model and registers the plugin's AdInfoReceiver for the model's actions (the actions are
// only known at run time, so no manifest entry can name them); it is busy while an ad request runs.
package com.dorvalor.plugin.config;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.dorvalor.plugin.ad.AdInfoReceiver;
import com.dorvalor.plugin.ad.core.AdSessionManager;

public final class AdManager2 {
    private static AdManager2 sInstance;

    private final Context mContext;
    private AdModel mModel;
    private AdInfoReceiver mReceiver;
    private volatile boolean mBusy = false;

    private AdManager2(Context context) {
        mContext = context;
    }

    public static synchronized AdManager2 getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdManager2(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Starts the plugin with this model; a model given before is replaced, with its registration. */
    public synchronized void start(AdModel model) {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        mModel = model;
        AdSessionManager.getInstance().bindContext(mContext);
        IntentFilter filter = new IntentFilter();
        for (String action : model.getActions()) {
            filter.addAction(action);
        }
        mReceiver = new AdInfoReceiver();
        // The ad-info broadcasts come from outside the app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /** The model the plugin was started with, or null before start. */
    public AdModel getModel() {
        return mModel;
    }

    public boolean isBusy() {
        return mBusy;
    }

    /** Set by AdRequester while a request runs. */
    public void setBusy(boolean busy) {
        mBusy = busy;
    }
}
