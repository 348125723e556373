// Stand-in for the Dorvalor ad plugin's AdResponse (com.dorvalor.plugin.ad.entity): the answer to an ad
// request, either its data or an error. Part of the plugin stand-in.
package com.dorvalor.plugin.ad.entity;

import org.json.JSONObject;

public final class AdResponse {

    public static final class Error {
        public String title;
        public String content;
    }

    public JSONObject data;
    public Error error;
}
