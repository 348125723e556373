package com.valtavel.freefirevpn.plugin

import android.util.Base64
import com.dorvalor.plugin.ad.util.AdRequester
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdInfoReceiverTest : AdInfoBroadcasts(1) {

    /** adx_extra_info goes unchanged to the listener (type 4 show, else click); without it the ad is requested, the listener hears the answer and the raw event is reported merged with the data, or with the error. */
    @Test
    fun broadcastReachesListenerAndReporter() {
        send(4, "adx_extra_info" to "adx-a"); idle()
        send(2, "adx_extra_info" to "adx-b"); idle()
        assertEquals(listOf("show adx-a", "click adx-b"), calls)
        assertEquals(0, reports.size)
        send(4); idle()
        assertEquals("""show {"info_string":"info","info_result":true,"ad_title":"","ad_desc":"","ad_image_url":"","ad_video_url":"","ad_click_url":"","ad_package_name":""}""", calls[2])
        assertEquals("""{"ad_id":"ad-1","payload":{"p":1},"event":{"type":4,"ad_id":"ad-1","r":"x","extra_five":"five","extra_six":"six","setting_id":7}}""",
            reports[0].toString())
        AdRequester.testSetError("No fill", "nothing to show")
        send(2); idle()
        assertEquals("""click {"info_string":"info","info_result":false}""", calls[3])
        val event = reports[1].getJSONObject("event")
        assertEquals(10001, event.getInt("type"))
        assertEquals("No fill", event.getString("i_t"))
        assertEquals("nothing to show", String(Base64.decode(event.getString("i_al"), Base64.DEFAULT)))
        assertEquals(2, reports.size)
    }
}
