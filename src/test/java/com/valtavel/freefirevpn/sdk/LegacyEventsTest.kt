/*
 * Checks LegacyEvents against the collector stub. The first test shows that trackOnce and
 * trackOnceLegacy share one once-per-install record for a name, while track and trackLegacy send
 * on every call. The second sets identity, user, ordinary and super properties, the data-tower id
 * listener and an ADJUST share in one go, then flushes. It then checks how super properties merge
 * and unset in later events, that identity and session ids sit in the event body, and that first
 * launch ends once ST.initSDK has run.
 */
package com.valtavel.freefirevpn.sdk

import com.valtavel.freefirevpn.waitFor
import com.alsazo.analytics.LegacyEvents
import com.alsazo.analytics.OnDataTowerIdListener
import com.alsazo.analytics.ST
import com.alsazo.analytics.STChannel
import com.alsazo.analytics.STThirdPartyShareType
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.analytics.str
import com.valtavel.freefirevpn.analytics.uploaded
import com.valtavel.freefirevpn.constant.UrlConstant
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Host
import timing.TimingCenter

@RunWith(RobolectricTestRunner::class)
class LegacyEventsTest : HostedTest() {

    /** trackOnce sends a name once per install, whichever overload; track sends every time. */
    @Test
    fun onceMeansOnce() {
        // Only this first call, with n=1, may be uploaded; the JSON and legacy overloads below are
        // dropped for the same name.
        LegacyEvents.trackOnce("first_open", mapOf("n" to 1))
        LegacyEvents.trackOnce("first_open", JSONObject().put("n", 2))
        LegacyEvents.trackOnceLegacy("first_open")
        LegacyEvents.track("open", mapOf("n" to 1))
        LegacyEvents.track("open", JSONObject().put("n", 2))
        // The legacy call sends no properties, so its n reads back as null.
        LegacyEvents.trackLegacy("open")

        val events = uploaded()
        assertEquals(listOf("1"), events.filter { it.name == "first_open" }.map { it.str("n") })
        assertEquals(listOf("1", "2", null), events.filter { it.name == "open" }.map { it.str("n") })
    }

    /** Identity, user and super properties, the id listener, first launch, flush and the Adjust share reach the collector. */
    @Test
    fun identityPropertiesListenerFlushAndShare() {
        val app = RuntimeEnvironment.getApplication()
        // isFirstLaunch is still true here, before ST.initSDK runs at the end of this test.
        assertTrue(LegacyEvents.isFirstLaunch)
        var dtId: String? = null
        LegacyEvents.setDataTowerIdListener(object : OnDataTowerIdListener { override fun onDataTowerIdCompleted(dataTowerId: String) { dtId = dataTowerId } })
        LegacyEvents.identify("acc-1")
        LegacyEvents.setProfileId("prof-1")
        LegacyEvents.setUserProperties(JSONObject().put("age", 30))
        LegacyEvents.setProperties(JSONObject().put("city", "x"))
        LegacyEvents.setSuperProperties(JSONObject().put("plan", "free").put("ab", "a"))
        // The once variant only adds missing keys: plan stays free and lang becomes en.
        LegacyEvents.setSuperPropertiesOnce(JSONObject().put("plan", "vip").put("lang", "en"))
        // A super property set by name alone reads back as the string true.
        LegacyEvents.setSuperProperty("beta")
        // The event's own ab value b overrides the super property's a.
        LegacyEvents.track("with_supers", JSONObject().put("ab", "b"))
        LegacyEvents.unsetSuperProperty("ab")
        // After these unsets only plan is left as a super property, as after_unset shows.
        LegacyEvents.unsetSuperProperties("beta", "lang")
        LegacyEvents.track("after_unset", JSONObject())
        LegacyEvents.share(STThirdPartyShareType.ADJUST)
        LegacyEvents.flush()
        waitFor { Host.collector().events("#third_party_share").isNotEmpty() }

        val events = Host.collector().events()
        fun one(name: String) = events.single { it.name == name }
        val supers = one("with_supers")
        assertEquals(listOf("free", "b", "en", "true"), listOf("plan", "ab", "lang", "beta").map { supers.str(it) })
        // Identity ids are read from the event body, not from its properties, and #dt_id must
        // equal the id the listener got.
        assertEquals(listOf("acc-1", "prof-1", dtId), listOf("#acid", "#profile_id", "#dt_id").map { supers.body.get(it).asString })
        assertEquals(listOf("free", null, null, null), listOf("plan", "ab", "lang", "beta").map { one("after_unset").str(it) })
        // User properties arrive as #user_set events, one carrying age and one carrying city.
        assertEquals(listOf("30", "x"), events.filter { it.name == "#user_set" }.map { it.str("age") ?: it.str("city") })
        val session = TimingCenter.instance.current().sessionId()
        // The share's session id and the event's #stid both equal TimingCenter's current session
        // id.
        assertEquals(listOf(session, session), listOf(one("#third_party_share").str("#share_session_id"), supers.body.get("#stid").asString))

        // Initialising the SDK ends first launch, and by then the listener must have got a
        // non-empty id.
        ST.initSDK(app, app.packageName, UrlConstant.resolve(UrlConstant.ST_URL), STChannel.GP)
        assertFalse(LegacyEvents.isFirstLaunch)
        assertTrue(dtId!!.isNotEmpty())
    }
}
