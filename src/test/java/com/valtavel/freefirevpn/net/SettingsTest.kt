package com.valtavel.freefirevpn.net

import com.valtavel.freefirevpn.waitFor
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.ad.AdManager
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.util.PreferencesUtil
import com.valtavel.freefirevpn.util.ReferUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class SettingsTest : HostedTest() {

    private fun requests(path: String, from: Int) = Host.backend().requests.drop(from).filter { it.path == path }

    /** The start fetches /get_settings into AdManager and the cache; a new referrer fetches again with it. */
    @Test
    fun settingsReachAdManagerAndReferrerFetchesAgain() {
        val adManager = AdManager()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { adManager.hasAdConfig() }
        assertTrue(PreferencesUtil.getStringValue(PreferencesConstant.AD_CONFIG_BUFFER_KEY, "").contains("I_test_speed"))
        val from = Host.backend().requests.size
        ReferUtil.setRefer("utm_source=store")
        waitFor { requests("/get_settings", from).any { it.query["refer"] == "utm_source=store" } }
    }
}
