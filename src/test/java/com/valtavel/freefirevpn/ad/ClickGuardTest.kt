/*
 * Opens the app with each shown interstitial clicked five times and waits for the process exit
 * that the click guard calls. A replacement security manager records the exit status and throws
 * instead of letting the JVM stop.
 */
package com.valtavel.freefirevpn.ad

import com.valtavel.freefirevpn.runLooper
import com.google.android.gms.ads.MobileAds
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.util.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class ClickGuardTest : HostedTest() {

    /** The fifth click on one interstitial flags the black user and quits the app. */
    @Test
    fun fifthClickFlagsBlackUserAndQuits() {
        AdHost.device()
        MobileAds.testSetClicksPerShow(5)
        val exits = mutableListOf<Int>()
        val security = System.getSecurityManager()
        // checkPermission is overridden as empty so that this manager blocks nothing but exit.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("exit $status")
            }

            override fun checkPermission(perm: Permission) {}
        })
        try {
            val main = AdHost.open().first
            try {
                // The blocked exit throws from wherever it was called, so whatever the looper
                // raises is swallowed and the outcome is checked below.
                runLooper(10000)
            } catch (e: Throwable) {
            }
            assertEquals(listOf(0), exits)
            assertTrue(PreferencesUtil.getBooleanValue(PreferencesConstant.BLACK_USER, false))
            assertTrue(main.isFinishing)
        } finally {
            System.setSecurityManager(security)
        }
    }
}
