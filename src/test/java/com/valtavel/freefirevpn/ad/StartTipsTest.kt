/*
 * Builds settings where the app-open interstitial allows one show and the tips entry joins its
 * group, then opens the app twice with the backend down. The first open uses up the show. The
 * second splash finishes with RESULT_OK, and its result is handed to MainActivity by hand. That
 * result brings up the tips dialog, whose button must start VipActivity.
 */
package com.valtavel.freefirevpn.ad

import com.valtavel.freefirevpn.runLooper
import android.app.Activity
import android.widget.TextView
import com.google.gson.JsonParser
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.constant.PreferencesConstant
import com.valtavel.freefirevpn.ui.activity.VipActivity
import com.valtavel.freefirevpn.ui.dialog.TipsDialog
import com.valtavel.freefirevpn.util.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.host.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTipsTest : HostedTest() {

    /** With the tips grouped after the app-open ad, the open after its daily cap ends in the tips dialog, whose button opens VipActivity. */
    @Test
    fun cappedAppOpenEndsInTipsDialog() {
        AdHost.device()
        // Parsing the file as JSON edits the entries by location, whatever the file's spacing.
        val settings = JsonParser.parseString(File("stubs/host/data/settings.json").readText()).asJsonObject
        settings.getAsJsonArray("adSettings").map { it.asJsonObject }.forEach {
            when (it["adLocation"].asString) {
                "I_app_start_disconntect" -> it.addProperty("showCount", 1)
                "I_app_start_ias_tips" -> it.addProperty("group", "app_start_disconnect")
            }
        }
        PreferencesUtil.putValue(PreferencesConstant.AD_CONFIG_BUFFER_KEY, settings.toString())
        Host.backend().setDown(true)
        try {
            val first = AdHost.open().second
            assertTrue(runLooper(10000) { first.get().isFinishing })
            // The first splash is torn down so that the second open runs its own splash.
            first.pause().stop().destroy()

            val (main, splash) = AdHost.open()
            assertTrue(runLooper(3000) { splash.get().isFinishing })
            // The result is read from the splash's shadow and passed to MainActivity, since
            // separately built controllers do not route results to each other.
            val result = shadowOf(splash.get())
            assertEquals(Activity.RESULT_OK, result.resultCode)
            shadowOf(main).receiveResult(splash.intent, result.resultCode, result.resultIntent)
            // The cast fails the test unless the latest dialog is the tips dialog.
            val tips = ShadowDialog.getLatestDialog() as TipsDialog
            assertEquals("Go VIP to remove all ads and unlock every server.",
                tips.findViewById<TextView>(R.id.tv_tips).text.toString())
            // The main screen's own tip line is set as well, apart from the dialog text.
            assertEquals("Tip: pick the server nearest to you for the best speed.",
                main.findViewById<TextView>(R.id.tv_tips).text.toString())

            tips.findViewById<TextView>(R.id.tv_retry).performClick()
            // Reads MainActivity's started intents in order. The sequence ends at the first null,
            // and contains stops at the first VipActivity.
            val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }
            assertTrue(started.contains(VipActivity::class.java.name))
        } finally {
            Host.backend().setDown(false)
        }
    }
}
