/*
 * Checks the ad event reporting path: the defaults bridges of AdEventReporter called on ReportHub,
 * the AdReportFacade shortcuts, and how ReportHub keeps one entry per ad sequence id. Every report
 * carries a seq, and sent reads back the uploaded events of one seq in upload order, so each test
 * uses its own seqs or location to keep its events apart. The mask argument of each bridge chooses
 * which arguments take their default, with bit n standing for the n-th argument after hub, counted
 * from 0.
 */
package com.valtavel.freefirevpn.sdk

import ad.tracker.AdEventReporter
import ad.tracker.AdEventReporter.AdEventDefaults as D
import ad.tracker.ReportHub
import android.os.Looper
import com.alsazo.ad.AdMediation
import com.alsazo.ad.AdPlatform
import com.alsazo.ad.AdReportFacade
import com.alsazo.ad.AdType
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.analytics.str
import com.valtavel.freefirevpn.analytics.uploaded
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReportHubTest : HostedTest() {

    /**
     * The hub is typed as the interface so the D bridges are exercised through it.
     */
    private val hub: AdEventReporter = ReportHub.getInstance()

    /**
     * uploaded() flushes the tracker first; only events whose #ad_seq equals seq are kept.
     */
    private fun sent(seq: String) = uploaded().filter { it.str("#ad_seq") == seq }

    /**
     * Advances the main looper clock by ms, and the click and return gaps asserted below come from
     * these jumps.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Every interface method reaches ReportHub through its Java bridge; flush reports the return after a click left the app. */
    @Test
    fun interfaceBridgesReachReportHubAndFlushReportsTheReturn() {
        val s = "s-if"
        // Here 0x20 is bit 5, the ext map, so ext takes its default.
        D.reportLoadBegin(hub, "I_if", "ad-if", 1, 0, s, null, 0x20, null)
        // 0x300 sets bits 8 and 9, the error message and ext, and the default message reads back
        // as an empty #error_message.
        D.reportLoadEnd(hub, "I_if", "ad-if", 1, 0, 150L, true, s, 0, null, null, 0x300, null)
        D.reportEntrance(hub, "ad-if", 1, 0, "I_if", s, null, "home", 0x20, null)
        D.reportToShow(hub, "ad-if", 1, 0, "I_if", s, null, null, 0x60, null)
        D.reportShowFailed(hub, "ad-if", 1, 0, "I_if", s, 4, "late", null, null, 0x180, null)
        // reportOpen, reportImpression and reportShow together yield the single #ad_show in the
        // expected list.
        D.reportOpen(hub, "ad-if", 1, 0, "I_if", s, null, null, 0x60, null)
        D.reportImpression(hub, "ad-if", 1, 0, "I_if", s, null, null, 0x60, null)
        D.reportShow(hub, "ad-if", 1, 0, "I_if", s, null, null, 0x60, null)
        D.reportPaid(hub, "ad-if", 1, 0, "I_if", s, "1500", "USD", "3", null, null, 0x300, null)
        D.reportPaidFull(hub, "ad-if", 1, 0, "I_if", s, 1, "med-1", "1600", "2", "US", null, 0x400, null)
        D.reportPaidExtended(hub, "ad-if", 1, "admob", "grp", "gtype", "I_if", s, 1, "", "1700", "USD", "1", "US", null, null, 0x6000, null)
        // 3000 ms pass between the show reports and the click, which becomes #ad_click_gap.
        idle(3000)
        D.reportClick(hub, "ad-if", 1, 0, "I_if", s, null, null, 0x60, null)
        D.reportConversion(hub, "ad-if", 1, 0, "I_if", s, "by_click", null, null, 0xC0, null)
        D.reportLeftApp(hub, "ad-if", 1, 0, "I_if", s, null, null, 0x60, null)
        D.reportRewarded(hub, "ad-if", 1, 0, "I_if", s, null, null, 0x60, null)
        D.reportClose(hub, "ad-if", 1, 0, "I_if", s, null, null, 0x60, null)
        // 12000 ms pass after the app was left and the ad closed, before flush, which becomes
        // #ad_return_gap.
        idle(12000)
        hub.flush()
        // The second flush adds no second return_app, since the expected list ends with exactly
        // one.
        hub.flush()

        val events = sent(s)
        assertEquals(listOf("load_begin", "load_end", "entrance", "to_show", "show_failed", "show", "paid", "paid", "paid",
            "click", "conversion", "left_app", "rewarded", "close", "return_app").map { "#ad_$it" }, events.map { it.name })
        assertEquals(listOf("150", "true", ""), listOf("#load_duration", "#load_result", "#error_message").map { events[1].str(it) })
        assertEquals("home", events[2].str("#ad_entrance"))
        assertEquals(listOf("4", "late"), listOf("#error_code", "#error_message").map { events[4].str(it) })
        assertEquals(listOf("1500", "USD", "1600", "med-1", "1700"), listOf(events[6].str("#ad_value"), events[6].str("#ad_currency"),
            events[7].str("#ad_value"), events[7].str("#ad_mediation_id"), events[8].str("#ad_value")))
        assertEquals("by_click", events[10].str("#ad_conversion_source"))
        // Every event of the seq carries the same id, type code, platform code and location.
        events.forEach { assertEquals(listOf("ad-if", "1", "0", "I_if"), listOf("#ad_id", "#ad_type_code", "#ad_platform_code", "#ad_location").map { k -> it.str(k) }) }
        assertEquals(listOf("3000", "12000"), listOf(events.last().str("#ad_click_gap"), events.last().str("#ad_return_gap")))
    }

    /** A mask bit replaces only the argument at its own position; a non-null marker is refused. */
    @Test
    fun defaultsMasksReplaceOnlyTheirOwnArguments() {
        fun ext() = mutableMapOf<String, Any>("k" to "v")
        // Mask 0 keeps every argument, so ext and tag are sent as given.
        D.reportClose(hub, "ad", 1, 0, "I_m", "m1", ext(), "tag", 0, null)
        // 0x60 sets bits 5 and 6, ext and tag, so m2 has no k and an empty #ad_entrance.
        D.reportClose(hub, "ad", 1, 0, "I_m", "m2", ext(), "tag", 0x60, null)
        // For reportConversion bit 5 is the source, so ext and tag stay.
        D.reportConversion(hub, "ad", 1, 0, "I_m", "m3", "src", ext(), "tag", 0x20, null)
        // 0xC0 sets bits 6 and 7, which are ext and tag of reportConversion.
        D.reportConversion(hub, "ad", 1, 0, "I_m", "m4", "src", ext(), "tag", 0xC0, null)
        // 0x80 is bit 7, the error code, which defaults to 0 while the message msg is kept.
        D.reportLoadEnd(hub, "I_m", "ad", 1, 0, 1L, false, "m5", 7, "msg", ext(), 0x80, null)
        // 0x100 is bit 8, the tag only, so ext is still sent.
        D.reportShowFailed(hub, "ad", 1, 0, "I_m", "m6", 3, "e", ext(), "tag", 0x100, null)
        // A non-null last argument makes the bridge throw, and no m7 event is uploaded.
        assertThrows(UnsupportedOperationException::class.java) { D.reportShow(hub, "ad", 1, 0, "I_m", "m7", null, null, 0x60, Any()) }

        // associateBy keeps the seqs in upload order, which the key list below relies on.
        val byseq = uploaded().filter { it.str("#ad_location") == "I_m" }.associateBy { it.str("#ad_seq") }
        assertEquals(listOf("m1", "m2", "m3", "m4", "m5", "m6"), byseq.keys.toList())
        assertEquals(listOf("v", null, "v", null, "v", "v"), byseq.values.map { it.str("k") })
        assertEquals(listOf("tag", "", "tag", "", "", ""), byseq.values.map { it.str("#ad_entrance") })
        assertEquals(listOf("0", "msg"), listOf(byseq["m5"]!!.str("#error_code"), byseq["m5"]!!.str("#error_message")))
    }

    /** Each facade method sends the event its name promises; click, left-app and rewarded are conversions told apart by their source. */
    @Test
    fun facadeMethodsSendTheEventTheirNamesPromise() {
        val t = AdType.REWARDED
        val p = AdPlatform.ADMOB
        // Each pair holds the expected event name and a call taking the seq, so position i in this
        // list must match the i-th uploaded event, whose seq is fi.
        val calls = listOf<Pair<String, (String) -> Unit>>(
            "#ad_load_begin" to { AdReportFacade.loadAd("ad", t, p, "R_f", it) },
            "#ad_show" to { AdReportFacade.showAd("ad", t, p, "R_f", it) },
            "#ad_conversion" to { AdReportFacade.clickAd("ad", t, p, "R_f", it) },
            "#ad_conversion" to { AdReportFacade.leftAppAd("ad", t, p, "R_f", it) },
            "#ad_conversion" to { AdReportFacade.rewardedAd("ad", t, p, "R_f", it) },
            "#ad_close" to { AdReportFacade.closeAd("ad", t, p, "R_f", it) },
            "#ad_show_failed" to { AdReportFacade.failAd("ad", t, p, "R_f", it) },
            "#ad_show" to { AdReportFacade.impressionAd("ad", t, p, "R_f", it) },
            "#ad_show_failed" to { AdReportFacade.expireAd("ad", t, p, "R_f", it) },
            "#ad_load_begin" to { AdReportFacade.loadAdInLocation("R_f", "ad", t, p, it) },
            "#ad_load_end" to { AdReportFacade.loadAdTimed("R_f", "ad", t, p, 20L, true, it) },
            "#ad_paid" to { AdReportFacade.reportMediatedAd("ad", t, p, "R_f", it, AdMediation.MAX, "m", "10", "1", "US") },
            "#ad_paid" to { AdReportFacade.reportAdValue("ad", t, p, "R_f", it, "10", "USD", "1") },
            "#ad_paid" to { AdReportFacade.reportAdRevenueByGroup("ad", t, "admob", "g", "gt", "R_f", it, AdMediation.MAX, "m", "10", "USD", "1", "US") },
            "#ad_show_failed" to { AdReportFacade.reportAdError("ad", t, p, "R_f", it, 2, "no fill") },
        )
        calls.forEachIndexed { i, (_, call) -> call("f$i") }

        val events = uploaded().filter { it.str("#ad_location") == "R_f" }
        assertEquals(calls.map { it.first }, events.map { it.name })
        assertEquals(calls.indices.map { "f$it" }, events.map { it.str("#ad_seq") })
        // Indices 2 to 4 are clickAd, leftAppAd and rewardedAd; all three are #ad_conversion, told
        // apart only by their source.
        assertEquals(listOf("by_click", "by_left_app", "by_rewarded"), events.subList(2, 5).map { it.str("#ad_conversion_source") })
        // Index 8 is expireAd, sent as a show failure with the message expired.
        assertEquals("expired", events[8].str("#error_message"))
    }

    /** An entry keeps what earlier reports stored when later ones leave it out; extras are replaced; empty seqs and the oldest of too many entries drop out. */
    @Test
    fun entriesMergeAcrossReportsOfOneSeq() {
        val r = ReportHub.getInstance()
        // Load begin stores the ad id, type, location and extra a for seq e1.
        r.reportLoadBegin("N_e", "ad-e", AdType.NATIVE.value, 0, "e1", mutableMapOf("a" to 1))
        // An empty id and location and the IDLE type leave the stored values in place, while b
        // replaces a as the extras.
        r.reportShow("", AdType.IDLE.value, AdPlatform.IDLE.value, "", "e1", mutableMapOf("b" to 2), null)
        // A non-empty id replaces the stored one, so this report's id reads ad-e2.
        r.reportClick("ad-e2", AdType.IDLE.value, AdPlatform.IDLE.value, "", "e1", null, "menu")
        // A report with an empty seq is not kept as an entry.
        r.reportClose("ad-e", AdType.NATIVE.value, 0, "N_e", "", null, "")
        (2..12).forEach { r.reportToShow("ad-e", AdType.NATIVE.value, 0, "N_e", "e$it", null, "") }
        // With e1 gone nothing is merged, so the id and location read empty and the type code is
        // the passed IDLE value, -1.
        r.reportClose("", AdType.IDLE.value, AdPlatform.IDLE.value, "", "e1", null, "")

        val e1 = sent("e1")
        assertEquals(listOf("#ad_load_begin", "#ad_show", "#ad_click", "#ad_close"), e1.map { it.name })
        assertEquals(listOf("ad-e", "ad-e", "ad-e2", ""), e1.map { it.str("#ad_id") })
        assertEquals(listOf("2", "2", "2", "-1"), e1.map { it.str("#ad_type_code") })
        assertEquals(listOf("N_e", "N_e", "N_e", ""), e1.map { it.str("#ad_location") })
        assertEquals(listOf("1", null), listOf(e1[0].str("a"), e1[1].str("a")))
        assertEquals(listOf("2", null), listOf(e1[1].str("b"), e1[2].str("b")))
        // menu appears only on the click report; every other report reads an empty entrance.
        assertEquals(listOf("", "", "menu", ""), e1.map { it.str("#ad_entrance") })
    }
}
