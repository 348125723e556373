/*
 * Checks that the main screen's start fetches /get_settings, that the result reaches AdManager,
 * and that the raw settings are written to the preference cache that SettingsCacheTest reads back
 * when the backend is down.
 */
package com.valtavel.freefirevpn.net

import com.valtavel.freefirevpn.waitFor
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.util.PreferencesUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest : HostedTest() {

    /** The start fetches /get_settings into AdManager and the cache. */
    @Test
    fun settingsReachAdManagerAndCache() {
        val adManager = AdManager()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // hasAdConfig on this instance must turn true from the settings the activity's start
        // fetched.
        waitFor { adManager.hasAdConfig() }
        // Finding I_test_speed, a key from the served settings, in the cached string shows that
        // the raw answer was stored.
        assertTrue(PreferencesUtil.getStringValue(PreferencesConstant.AD_CONFIG_BUFFER_KEY, "").contains("I_test_speed"))
    }
}
