/*
 * Checks that AdManager falls back to settings cached in preferences when /get_settings cannot be
 * reached. The cache is seeded from the stub host's settings file and the backend is switched off.
 * A new AdManager must still get a config whose global showCount comes from that file, after
 * having tried /get_settings.
 */
package com.valtavel.freefirevpn.net

import com.valtavel.freefirevpn.waitFor
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.util.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsCacheTest : HostedTest() {

    /** With the backend down, the settings cached by an earlier start reach AdManager. */
    @Test
    fun backendDownUsesCachedSettings() {
        // The file path is relative to the test's working directory, and its JSON is stored
        // unchanged under AD_CONFIG_BUFFER_KEY.
        PreferencesUtil.putValue(PreferencesConstant.AD_CONFIG_BUFFER_KEY, File("stubs/host/data/settings.json").readText())
        Host.backend().setDown(true)
        try {
            val adManager = AdManager()
            waitFor { adManager.hasAdConfig() }
            assertEquals(100, adManager.getGlobalSetting()!!.showCount)
            // The backend is still asked; having a cached config does not stop the request.
            assertTrue(Host.backend().requests.any { it.path == "/get_settings" })
        } finally {
            // Turning the backend back on in finally keeps later tests from starting with it down.
            Host.backend().setDown(false)
        }
    }
}
