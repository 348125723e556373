/*
 * Checks the common query parameters the app adds to its backend requests. A first start is
 * awaited until both /getlist and /check have been sent, and each of them must carry the full key
 * set, isnew=1 and the app's package. Then the stored install time is moved five days back and a
 * settings refresh is sent through UserViewModel; the next /getlist must report isnew=0.
 */
package com.valtavel.freefirevpn.net

import com.valtavel.freefirevpn.waitFor
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.util.PreferencesUtil
import com.valtavel.freefirevpn.vm.user.UserAction
import com.valtavel.freefirevpn.vm.user.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class CommonParamsTest : HostedTest() {

    /**
     * Returns only the requests sent after index from that have exactly this path; from is the log
     * size taken before the action under test.
     */
    private fun requests(path: String, from: Int) = Host.backend().requests.drop(from).filter { it.path == path }

    /** Every request of a first start carries the common parameters with isnew=1; an old install sends isnew=0. */
    @Test
    fun firstStartSendsCommonParameters() {
        val from = Host.backend().requests.size
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { requests("/getlist", from).isNotEmpty() && requests("/check", from).isNotEmpty() }
        for (request in requests("/getlist", from) + requests("/check", from)) {
            // containsAll checks only that the keys are present; apart from isnew and pkg, the
            // values are not checked.
            val keys = listOf("refer", "cv", "cvc", "cnl", "pkg", "did", "mcc", "mnc", "lang", "rgn", "_random", "isnew")
            assertTrue(request.toString(), request.query.keys.containsAll(keys))
            assertEquals("1", request.query["isnew"])
            assertEquals("com.valtavel.freefirevpn", request.query["pkg"])
        }
        // 5 * 24 * 3600 * 1000 ms is 432,000,000 ms, five days before now, which must make the
        // install no longer new.
        PreferencesUtil.putValue(PreferencesConstant.INSTALL_TIME_KEY, System.currentTimeMillis() - 5 * 24 * 3600 * 1000L)
        val later = Host.backend().requests.size
        // A RefreshSetting action triggers a new /getlist, which is read from index later so the
        // first start's requests are ignored.
        UserViewModel.sendAction(UserAction.RefreshSetting("test"))
        waitFor { requests("/getlist", later).isNotEmpty() }
        assertEquals("0", requests("/getlist", later)[0].query["isnew"])
    }
}
