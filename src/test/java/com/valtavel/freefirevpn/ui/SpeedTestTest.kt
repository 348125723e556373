/*
 * Tests the speed-test dialog opened from ConnectedFragment's tv_test against the host's stub
 * backend. tapTest builds MainActivity, waits until settings are loaded, swaps in a
 * ConnectedFragment, taps the button and returns the latest dialog. Both tests then poll the
 * dialog's tv_tips until it shows a latency line such as "Latency: 42 ms" or the failure text.
 */
package com.valtavel.freefirevpn.ui

import com.valtavel.freefirevpn.waitFor
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.manager.AppSettingManager
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.activity.main.connected.ConnectedFragment
import com.valtavel.freefirevpn.ui.dialog.SpeedDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest : HostedTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Used with matches, so the whole tip text must be the latency line.
     */
    private val latency = Regex("Latency: \\d+ ms")

    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    /** Taps tv_test on the connected screen (settings loaded, so the I_test_speed ad runs first) and returns the dialog. */
    private fun tapTest(): SpeedDialog {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { AppSettingManager.getSettingConfig() != null }
        main.supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, ConnectedFragment.newInstance("Frankfurt", "de", false)).commitNow()
        main.findViewById<View>(R.id.tv_test).performClick()
        return ShadowDialog.getLatestDialog() as SpeedDialog
    }

    /** The speed test times the backend's generate_204 and shows the time. */
    @Test
    fun speedTestShowsTime() {
        // Records the request count first, so only requests made by this test are searched for the
        // generate_204 path.
        val from = Host.backend().requests.size
        val dialog = tapTest()
        waitFor { text(dialog, R.id.tv_tips).matches(latency) }
        assertEquals(app.getString(R.string.test_result), text(dialog, R.id.tv_title))
        assertTrue(Host.backend().requests.drop(from).any { it.path == "/generate_204" })
    }

    /** A failing test shows the retry texts; retry tests again; cancel closes the dialog. */
    @Test
    fun speedTestFailureRetryAndCancel() {
        Host.backend().setSpeedTestFails(true)
        // The failure switch is reset in finally, so a failed wait cannot leave the backend
        // failing for later tests.
        val dialog = try {
            tapTest().also { d ->
                waitFor { text(d, R.id.tv_tips) == app.getString(R.string.test_fail) }
            }
        } finally {
            Host.backend().setSpeedTestFails(false)
        }
        assertEquals(app.getString(R.string.retry), text(dialog, R.id.tv_retry))
        // The backend works again by now, so the retry must end in a latency line.
        dialog.findViewById<View>(R.id.tv_retry).performClick()
        waitFor { text(dialog, R.id.tv_tips).matches(latency) }
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
    }
}
