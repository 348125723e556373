/*
 * Checks the ad reports from both ends. Events sent through the analytics engine are read back
 * from the host's collector, and Firebase events from the logged list, through the uploaded,
 * firebase and str helpers. Each ad event carries #ad_seq, so one ad's whole funnel can be picked
 * out by that value and compared in order on both sides.
 */
package com.valtavel.freefirevpn.analytics

import com.valtavel.freefirevpn.waitFor
import android.content.Intent
import android.provider.Settings
import com.alsazo.ad.AdPlatform
import com.alsazo.ad.AdType
import com.alsazo.ad.STAdReport
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.ui.SplashActivity
import com.valtavel.freefirevpn.util.DataReportUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class AdReportTest : HostedTest() {

    /** The app-open interstitial's load, show, paid, click and close reach the collector and Firebase under one seq. */
    @Test
    fun interstitialFunnelSharesOneSeq() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "ad-user")
        // One click per show adds ad_click and ad_conversion to the funnel.
        MobileAds.testSetClicksPerShow(1)
        // The splash is started directly, with its ad location as an extra, instead of through
        // MainActivity.
        val intent = Intent(app, SplashActivity::class.java).putExtra(SplashActivity.AD_LOCATION_KEY, "I_app_start_disconntect")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        waitFor { splash.isFinishing }

        // single fails unless exactly one close was uploaded, so its seq identifies this ad.
        val seq = uploaded("#ad_close").single().str("#ad_seq")
        val funnel = Host.collector().events().filter { it.str("#ad_seq") == seq }
        val names = listOf("ad_load_begin", "ad_load_end", "ad_to_show", "ad_show", "ad_paid", "ad_click", "ad_conversion", "ad_close")
        // Collector names carry a # prefix and Firebase names do not. The order in both must be
        // the funnel's order.
        assertEquals(names.map { "#$it" }, funnel.map { it.name })
        funnel.forEach {
            assertEquals(AdType.INTERSTITIAL.value.toString(), it.str("#ad_type_code"))
            assertEquals("base", it.str("gray_config_name"))
            // Every funnel event carries connection_status 0 and an empty ip_address, as no
            // connection is made in this test.
            assertEquals("0", it.str("connection_status"))
            assertEquals("", it.str("ip_address"))
        }
        // Index 1 is ad_load_end, and its load result must be true.
        assertEquals("true", funnel[1].str("#load_result"))
        assertEquals(names, firebase().filter { it.params?.getString("ad_seq") == seq }.map { it.name })
    }

    /** Paid events reach both sides and build up the revenue total, which is logged once it reaches 0.01. */
    @Test
    fun paidEventsBuildUpTheRevenueTotal() {
        // AdValue holds micros, so 6000 is 0.006 USD, and two such reports add up to 0.012.
        repeat(2) { DataReportUtil.reportAdPaid("ad-paid", AdType.REWARDED, AdValue(AdValue.PrecisionType.PRECISE, "USD", 6000), "R_global", "seq-paid") }

        val paid = uploaded("#ad_paid").filter { it.str("#ad_seq") == "seq-paid" }
        assertEquals(2, paid.size)
        // The value and currency are uploaded as given, and PRECISE is uploaded as its code 3.
        assertEquals(listOf("6000", "USD", "3"), listOf("#ad_value", "#ad_currency", "#ad_precision").map { paid[0].str(it) })
        assertEquals(2, firebase().count { it.name == "ad_paid" && it.params?.getString("ad_seq") == "seq-paid" })
        val impressions = firebase().filter { it.name == "Ad_Impression_Revenue" }.map { it.params!!.getDouble("value") }
        // Each paid event also logs its own impression revenue of 0.006.
        assertEquals(listOf(0.006, 0.006), impressions.takeLast(2))
        val total = firebase().single { it.name == "Total_Ads_Revenue_001" }
        // The first 0.006 stays under 0.01. The second brings the total to 0.012, which is logged
        // once.
        assertEquals(0.012, total.params!!.getDouble("value"), 1e-6)
    }

    /** Extras the validator rejects keep the report (and its entry) from being sent; valid ones pass. */
    @Test
    fun rejectedExtrasSendNothing() {
        // Rejected: a key containing a space, and then a value of a plain object type.
        STAdReport.reportClick("ad-x", AdType.NATIVE, AdPlatform.ADMOB, "N_x", "seq-bad", mutableMapOf("bad key" to 1))
        STAdReport.reportShow("ad-x", AdType.NATIVE, AdPlatform.ADMOB, "N_x", "seq-bad", mutableMapOf("when" to Any()))
        // An empty seq is rejected as well, so of the four calls only the last may reach the
        // collector.
        STAdReport.reportClose("ad-x", AdType.NATIVE, AdPlatform.ADMOB, "N_x", "", mutableMapOf())
        STAdReport.reportClose("ad-x", AdType.NATIVE, AdPlatform.ADMOB, "N_x", "seq-bad", mutableMapOf("ok" to 1))

        val sent = uploaded().filter { it.str("#ad_location") == "N_x" }
        // Only the valid close reaches the collector, with its extra ok arriving as the string 1.
        assertEquals(listOf("#ad_close"), sent.map { it.name })
        assertTrue(sent[0].str("#ad_seq") == "seq-bad" && sent[0].str("ok") == "1")
    }
}
