/*
 * Checks that the main screen shows the refusal notice for a blacklisted device id and for a
 * stored black-user flag. The start helper sets the device id, builds MainActivity and runs the
 * looper until a RefuseNoticeDialog appears or the wait ends. It then checks that a /check request
 * carrying that id as stid was sent during this start. The test starts first with an unlisted id,
 * then with a listed one, then sets the black_user preference and starts again without running the
 * looper.
 */
package com.valtavel.freefirevpn.net

import com.valtavel.freefirevpn.runLooper
import android.app.Dialog
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.dialog.RefuseNoticeDialog
import com.valtavel.freefirevpn.util.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class BlackListTest : HostedTest() {

    /** Starts the main screen and waits until its /check with [stid] is answered; returns the notice shown. */
    private fun start(stid: String): Dialog? {
        // The value written as ANDROID_ID is the one expected back in the stid query of /check.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, stid)
        // Requests sent before this start are skipped, so the /check assertion only matches this
        // start and not an earlier one in the same test.
        val from = Host.backend().requests.size
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // For an unlisted id no notice appears, so this loop runs out its 3000 ms and the helper
        // goes on.
        runLooper(3000) { ShadowDialog.getLatestDialog() is RefuseNoticeDialog }
        assertTrue(Host.backend().requests.drop(from).any { it.path == "/check" && it.query["stid"] == stid })
        // Only a RefuseNoticeDialog that is still showing counts; any other latest dialog, or a
        // dismissed notice, gives null.
        return ShadowDialog.getLatestDialog()?.takeIf { it is RefuseNoticeDialog && it.isShowing }
    }

    /** An unlisted id gets no notice; a listed id, or the black_user flag, gets the REFUSE notice. */
    @Test
    fun listedIdOrBlackUserFlagShowsRefuseNotice() {
        assertEquals(null, start("00000000000000aa"))
        val notice = start("3f2a9c71d0b84e65")!!
        assertEquals(notice.context.getString(R.string.notices_black_user), notice.findViewById<TextView>(R.id.tv_content).text)
        notice.dismiss()
        PreferencesUtil.putValue(PreferencesConstant.BLACK_USER, true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // With BLACK_USER stored, the dialog is read right after setup with no looper run, so the
        // flag must show the notice during the start itself.
        val flagged = ShadowDialog.getLatestDialog()
        // The !== check rules out the dialog dismissed above, so a new notice must have been
        // created.
        assertTrue(flagged is RefuseNoticeDialog && flagged.isShowing && flagged !== notice)
        assertEquals(notice.context.getString(R.string.notices_black_user), flagged.findViewById<TextView>(R.id.tv_content).text)
    }
}
