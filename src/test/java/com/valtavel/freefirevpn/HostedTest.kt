package com.valtavel.freefirevpn

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import stubs.host.Host
import java.time.Duration

/**
 * Base of the app's tests: the host's stand-ins run before the app is created.
 */
abstract class HostedTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startHost() {
            Host.start()
        }
    }
}

/**
 * Runs the main looper in real time, as the app's network, threads and wall-clock checks need,
 * until [done] holds or [ms] pass; returns [done].
 */
fun runLooper(ms: Long, done: () -> Boolean = { false }): Boolean {
    val end = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
    return done()
}

/** [runLooper] until [done] holds; fails after 20 s. */
fun waitFor(done: () -> Boolean) = assertTrue(runLooper(20_000, done))
