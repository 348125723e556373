// Stand-in for the Dorvalor ad plugin's AdModel (com.dorvalor.plugin.config): the plugin's configuration,
// read from its JSON: the broadcast actions it handles, the names of the extras those broadcasts carry,
// its status and its setting id. Part of the plugin stand-in.
package com.dorvalor.plugin.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AdModel {
    private final int mStatus;
    private final List<String> mActions = new ArrayList<>();
    private final String[] mExtraKeys = new String[6];
    private final String mTypeKey;
    private final Object mSettingId;

    /**
     * Keys: "status" (int), "actions" (array of strings), "extra_keys" (array of the six extra names, in
     * order one..six), "type_key" and "setting_id" (any JSON value).
     */
    public AdModel(JSONObject json) {
        mStatus = json.optInt("status");
        JSONArray actions = json.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            mActions.add(actions.optString(i));
        }
        JSONArray extraKeys = json.optJSONArray("extra_keys");
        for (int i = 0; i < mExtraKeys.length; i++) {
            mExtraKeys[i] = extraKeys == null ? null : extraKeys.optString(i, null);
        }
        mTypeKey = json.optString("type_key", null);
        mSettingId = json.opt("setting_id");
    }

    public int getStatus() {
        return mStatus;
    }

    public List<String> getActions() {
        return mActions;
    }

    public String getExtraKeyOne() {
        return mExtraKeys[0];
    }

    public String getExtraKeyTwo() {
        return mExtraKeys[1];
    }

    public String getExtraKeyFour() {
        return mExtraKeys[3];
    }

    public String getExtraKeyFive() {
        return mExtraKeys[4];
    }

    public String getExtraKeySix() {
        return mExtraKeys[5];
    }

    public String getTypeKey() {
        return mTypeKey;
    }

    public Object getSettingId() {
        return mSettingId;
    }
}
