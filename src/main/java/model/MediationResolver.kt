package model

import com.alsazo.ad.AdPlatform

/**
 * Turns the raw names of a mediated revenue report (ReportHub.reportPaidExtended) into the ad id
 * and platform its entry is kept under.
 */
object MediationResolver {

    /**
     * The mediation's own id of the ad unit when given, else the ad id the caller passed.
     */
    @JvmStatic
    fun resolveMediation(mediationId: String, id: String, adgroupType: String): String {
        return mediationId.ifEmpty { id }
    }

    /**
     * The platform whose name matches [platform] (case ignored), else IDLE, which keeps the
     * platform stored earlier for the ad.
     */
    @JvmStatic
    fun resolvePlatform(mediation: Int, platform: String, id: String, adgroupName: String, adgroupType: String): AdPlatform {
        return AdPlatform.values().firstOrNull { it.name.equals(platform, ignoreCase = true) } ?: AdPlatform.IDLE
    }
}
