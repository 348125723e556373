/*
 * Checks that an H5 end card shown in an activity sends an onFeedbackAlertStatusNotify event to
 * its own web view on each alert change. The card is set as the activity's content and the looper
 * is idled before AlertStateManager is driven. The fired events recorded by JsEventNotifier are
 * then checked for target, name and Base64 payload.
 */
package com.valtavel.freefirevpn.plugin

import android.app.Activity
import android.os.Looper
import android.util.Base64
import com.anythink.core.common.manager.AlertStateManager
import com.anythink.expressad.atsignalcommon.windvane.JsEventNotifier
import com.anythink.expressad.video.module.AnythinkH5EndCardView
import com.valtavel.freefirevpn.HostedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EndCardAlertTest : HostedTest() {

    /** The shown end card tells its page of each feedback-alert change: status 1, 2, 2, or {} with no alert active. */
    @Test
    fun alertChangesFireJsEventsOnTheEndCard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = AnythinkH5EndCardView(activity)
        activity.setContentView(card)
        // Work posted while attaching the card has run before the alerts change.
        shadowOf(Looper.getMainLooper()).idle()
        val alerts = AlertStateManager.getInstance()
        // Show then close gives status 1 and then 2.
        alerts.showAlert("feedback"); alerts.closeAlert()
        // Cancel ends the alert the same way close does: status 1 and then 2 again.
        alerts.showAlert("feedback"); alerts.cancelAlert()
        // A close with no alert active still fires, with an empty {} payload.
        alerts.closeAlert()
        val fired = JsEventNotifier.getFiredEvents()
        assertTrue(fired.all { it.webView === card.webView && it.event == "onFeedbackAlertStatusNotify" })
        // Payloads are Base64 without line wraps and are decoded to JSON text before comparing.
        assertEquals(listOf("""{"status":1}""", """{"status":2}""", """{"status":1}""", """{"status":2}""", "{}"),
            fired.map { String(Base64.decode(it.data, Base64.NO_WRAP)) })
    }
}
