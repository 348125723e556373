package com.valtavel.freefirevpn.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.RuntimeEnvironment
import stubs.host.Host
import stubs.host.collector.CollectorStub
import tracker.TrackerHub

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

