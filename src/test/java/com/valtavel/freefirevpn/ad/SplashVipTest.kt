/*
 * Records a yearly purchase with the billing client. It then checks that the splash finishes
 * within 3 s and that no interstitial is even asked to show.
 */
package com.valtavel.freefirevpn.ad

import com.valtavel.freefirevpn.runLooper
import com.alsazo.ad.AdType
import com.android.billingclient.api.BillingClient
import com.valtavel.freefirevpn.HostedTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashVipTest : HostedTest() {

    /** A VIP user's splash finishes at once and shows no interstitial. */
    @Test
    fun vipSplashFinishesWithoutAd() {
        AdHost.device()
        BillingClient.testPutPurchase("oll_feature_for_year", true)
        val splash = AdHost.open().second.get()
        assertTrue(runLooper(3000) { splash.isFinishing })
        // ad_to_show is checked rather than ad_show, so the ad must not even be requested.
        assertTrue(AdHost.events("ad_to_show", AdType.INTERSTITIAL).isEmpty())
    }
}
