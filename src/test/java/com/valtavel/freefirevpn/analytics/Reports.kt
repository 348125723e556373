package com.valtavel.freefirevpn.analytics

import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.host.Host
import stubs.host.collector.CollectorStub
import tracker.TrackerHub
import java.time.Duration

/** Flushes the SDK and returns every event the collector stand-in has received. */
fun uploaded(): List<CollectorStub.Event> {
    TrackerHub.instance.engine().flush().get()
    return Host.collector().events()
}

fun uploaded(name: String) = uploaded().filter { it.name == name }

/** A property of a received event as a string, null when absent. */
fun CollectorStub.Event.str(key: String): String? = properties.get(key)?.takeUnless { it.isJsonNull }?.asString

fun firebase(): List<FirebaseAnalytics.Event> =
    FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents

/** Runs the main looper in real time until [done], as the app's network and threads need. */
fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out; Firebase got ${firebase().map { it.name }}" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
}
