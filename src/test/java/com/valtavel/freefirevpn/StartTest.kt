/*
 * Checks the app's start path. It resolves the launcher intent that the package declares and
 * builds the activity it names through its full lifecycle. It then looks on the first screen for
 * the drawer and for the fragment placed in its container.
 */
package com.valtavel.freefirevpn

import androidx.drawerlayout.widget.DrawerLayout
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.activity.main.disconnect.DisconnectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class StartTest : HostedTest() {

    @Test
    fun launcherOpensMainScreenWithDrawerAndDisconnectedFragment() {
        val app = RuntimeEnvironment.getApplication()
        // The double-bang fails the test when no launcher entry exists, rather than letting a null
        // reach the class check.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Idling the main looper runs posted fragment transactions before the container is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout) != null)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container)
        assertTrue(fragment is DisconnectFragment)
    }
}
