package model

import com.alsazo.ad.AdMediation
import com.alsazo.ad.AdPlatform
import com.alsazo.ad.AdType

/**
 * What ReportHub knows about one ad (one seq) across its lifecycle reports. Codes start at their
 * IDLE value and times (SystemClock.elapsedRealtime ms) at 0 until a report sets them.
 */
class AdEntry {
    var adId: String = ""
    var typeCode: Int = AdType.IDLE.value
    var platformCode: Int = AdPlatform.IDLE.value
    var location: String = ""
    var seq: String = ""
    var extras: MutableMap<String, Any>? = null
    var entrance: String = ""

    var showTime: Long = 0
    var clickTime: Long = 0
    var leftAppTime: Long = 0
    var returnTime: Long = 0
    var isLeftApp: Boolean = false

    var mediationCode: Int = AdMediation.IDLE.value
    var mediationId: String = ""
    var value: String = ""
    var currency: String = ""
    var precision: String = ""
    var countryCode: String = ""
}
