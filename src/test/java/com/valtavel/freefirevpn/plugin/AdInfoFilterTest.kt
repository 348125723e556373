package com.valtavel.freefirevpn.plugin

import android.provider.Settings
import com.dorvalor.plugin.ad.util.AdTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdInfoFilterTest : AdInfoBroadcasts(0) {

    /** Filtered broadcasts do nothing: one while intercepted (status 0), and one while the request of another is busy. */
    @Test
    fun filteredBroadcastsDoNothing() {
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        send(4); idle()
        assertEquals(1, AdTracker.getInstance().getCount(7))
        assertEquals(0, calls.size + reports.size)
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 0)
        send(4); send(4); idle()
        assertEquals(2, calls.size + reports.size)
    }
}
