/*
 * Checks that a SIM from a restricted region leads to the region notice on the main screen. The
 * test sets the SIM operator, starts MainActivity and runs the looper for up to 15000 ms until a
 * RefuseNoticeDialog shows. It then checks the notice text and that a /getlist request carried the
 * operator's country code.
 */
package com.valtavel.freefirevpn.net

import com.valtavel.freefirevpn.runLooper
import android.os.Looper
import android.telephony.TelephonyManager
import android.widget.TextView
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.dialog.RefuseNoticeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class RegionTest : HostedTest() {

    /** A SIM of a restricted region gets the geo-restricted /getlist answer and the REGION notice. */
    @Test
    fun restrictedRegionShowsRegionNotice() {
        val app = RuntimeEnvironment.getApplication()
        // The assertion below expects the first three digits of this operator string, 460, as the
        // mcc query value.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator("46001")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        runLooper(15000) { ShadowDialog.getLatestDialog() is RefuseNoticeDialog }
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice is RefuseNoticeDialog && notice.isShowing)
        // The region notice uses the legal_notices_dialog_content text, while the blacklist notice
        // uses notices_black_user, so the text tells the two apart.
        assertEquals(app.getString(R.string.legal_notices_dialog_content), notice.findViewById<TextView>(R.id.tv_content).text)
        assertTrue(Host.backend().requests.any { it.path == "/getlist" && it.query["mcc"] == "460" })
    }
}
