package com.valtavel.freefirevpn.ui

import android.os.Looper
import android.view.View
import com.valtavel.freefirevpn.HostedTest
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.ui.activity.AccountActivity
import com.valtavel.freefirevpn.ui.activity.PolicyActivity
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import com.valtavel.freefirevpn.ui.dialog.RefuseNoticeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class QuitAndCrashTest : HostedTest() {

    /** Named as the platform's exception; the crash filter matches the simple name. */
    class CannotDeliverBroadcastException : RuntimeException()

    companion object {
        val passedOn = mutableListOf<Throwable>()

        /** The device's default handler, which App wraps when it is created. */
        @BeforeClass
        @JvmStatic
        fun recordDefaultHandler() {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn.add(e) }
        }
    }

    /** The REFUSE notice's button finishes every open activity, also after one below the top closed, and exits. */
    @Test
    fun quitAppLeavesNoActivityOpen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val policy = Robolectric.buildActivity(PolicyActivity::class.java).setup()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        policy.pause().stop().destroy()
        val notice = RefuseNoticeDialog(account, RefuseNoticeDialog.NoticeType.REFUSE).apply { show() }
        val old = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
            override fun checkPermission(perm: Permission) {}
        })
        try {
            assertThrows(SecurityException::class.java) { notice.findViewById<View>(R.id.tv_cancel).performClick() }
        } finally {
            System.setSecurityManager(old)
        }
        assertTrue(main.isFinishing && account.isFinishing)
    }

    /** The crash filter absorbs CannotDeliverBroadcastException and passes any other exception on. */
    @Test
    fun crashFilterAbsorbsOnlyCannotDeliverBroadcast() {
        val other = IllegalStateException("other")
        for (e in listOf(CannotDeliverBroadcastException(), other)) {
            Thread { throw e }.apply { start(); join() }
        }
        assertEquals(listOf<Throwable>(other), passedOn)
    }

    /** On the main thread, which has already stopped, even that exception is passed on to crash and restart. */
    @Test
    fun crashFilterPassesOnMainThreadException() {
        val e = CannotDeliverBroadcastException()
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread, e)
        assertTrue(passedOn.remove(e))
    }
}
