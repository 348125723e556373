package com.alsazo.thirdparty

import org.json.JSONObject
import tracker.TrackerHub

/**
 * The processor for Adjust (STThirdPartyShareType.ADJUST). The Adjust SDK is not part of this
 * app, so the share is recorded where it can be joined later: an event "#third_party_share" that
 * carries the shared session id as "#share_session_id".
 */
class DataTowerProcessor : DataProcessor {

    override fun share(sessionId: String?) {
        TrackerHub.instance.engine()
            .track("#third_party_share", false, JSONObject().put("#share_session_id", sessionId ?: ""))
    }
}
