/*
 * Drives AdManager's cap rules from an ad config written straight into preferences, with the
 * backend down so that this cached config is the one loaded. Each check is read as an id and a
 * limit flag across three locations with different rules. Shows are then added until the global
 * cap of 8 is met.
 */
package com.valtavel.freefirevpn.ad

import com.valtavel.freefirevpn.runLooper
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.util.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class AdCapRulesTest : HostedTest() {

    /** checkAdConfigAndGetId: day-old counters expire; showStart and showGap skip; location, then global caps block. */
    @Test
    fun capBranches() {
        AdHost.device()
        fun item(loc: String, start: Int, gap: Int, count: Int) =
            """{"adLocation":"$loc","showStart":$start,"showGap":$gap,"showCount":$count,"clickCount":5,"adIds":[{"id1":"$loc-id"}]}"""
        // Location C allows one show, S has showStart 2 and G has showGap 2. The global setting
        // allows 8 shows.
        PreferencesUtil.putValue(PreferencesConstant.AD_CONFIG_BUFFER_KEY,
            """{"globalSetting":{"isTopOn":false,"showCount":8,"clickCount":5},"adSettings":[${item("C", 0, 0, 1)},${item("S", 2, 0, 9)},${item("G", 0, 2, 9)}]}""")
        // Yesterday's counters had reached the global cap.
        PreferencesUtil.putValue("ad_local_config_buffer",
            """{"recordingTime":${System.currentTimeMillis() - 86_460_000},"globalSetting":{"adLocation":"","showCount":8},"localConfigList":{}}""")
        // The stored local record is dated 86,460,000 ms back, one minute past a day, so its
        // counters count as expired. The backend is taken down so no fresh config replaces the
        // cached one, and the finally block brings it back for later tests.
        Host.backend().setDown(true)
        try {
            val ads = AdManager()
            // The config loads asynchronously, so the looper runs until it is present, for at most
            // 5 s.
            assertTrue(runLooper(5000) { ads.hasAdConfig() })
            fun check(loc: String) = ads.checkAdConfigAndGetId(loc).let { it.adid to it.isLimit }
            val open = "C-id" to false
            val skip = "" to false
            val capped = "" to true

            assertEquals(open, check("C"))
            ads.addShowCount("C")
            assertEquals(capped, check("C"))
            // With showStart 2, the first two checks give no id and no limit, and the third gives
            // S's id.
            assertEquals(listOf(skip, skip, "S-id" to false), List(3) { check("S") })
            assertEquals(listOf(skip, skip, "G-id" to false), List(3) { check("G") })
            ads.addShowCount("G")
            assertEquals(skip, check("G"))
            // Shows and skips so far: C 1, S 2, G 2 + 1 + 1 = 7 of the global 8.
            ads.addShowCount("S")
            // S itself allows 9 shows, so only the global count of 8 can turn this into the capped
            // pair.
            assertEquals(capped, check("S"))
        } finally {
            Host.backend().setDown(false)
        }
    }
}
