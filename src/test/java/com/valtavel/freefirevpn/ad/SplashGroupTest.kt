/*
 * Edits the host's settings file so that app_start_disconnect's entry allows zero shows and the
 * entries grouped under app_start_connected move into app_start_disconnect. It caches the result
 * and opens the splash with the backend down, so this config is the one used.
 */
package com.valtavel.freefirevpn.ad

import com.alsazo.ad.AdType
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.runLooper
import com.valtavel.freefirevpn.util.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SplashGroupTest : HostedTest() {

    /** When the start location's group (from the cached settings) picks another entry, the splash shows its interstitial and finishes. */
    @Test
    fun splashShowsInterstitialOfGroupsChosenEntry() {
        AdHost.device()
        // The replacements need the file's exact spacing. If the text differs, nothing changes and
        // the group path goes unexercised.
        val settings = File("stubs/host/data/settings.json").readText()
            .replace("\"app_start_disconnect\", \"showStart\": 0, \"showGap\": 0, \"showCount\": 30", "\"app_start_disconnect\", \"showStart\": 0, \"showGap\": 0, \"showCount\": 0")
            .replace("\"group\": \"app_start_connected\"", "\"group\": \"app_start_disconnect\"")
        PreferencesUtil.putValue(PreferencesConstant.AD_CONFIG_BUFFER_KEY, settings)
        Host.backend().setDown(true)
        try {
            val splash = AdHost.open().second.get()
            assertTrue(runLooper(10000) { splash.isFinishing })
            // The one interstitial show comes from another entry in the group, because the start
            // entry's showCount is 0.
            assertEquals(1, AdHost.events("ad_show", AdType.INTERSTITIAL).size)
        } finally {
            Host.backend().setDown(false)
        }
    }
}
