// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase.analytics), which no registry
// here serves. It sends nothing anywhere: it records every event it is given, in order, for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {

    /** Parameter names, with the real library's values. */
    public static final class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }

    /** One logged event: its name and a copy of its parameters (null when none were given). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics sInstance;

    private final List<Event> mEvents = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        mEvents.add(new Event(name, params == null ? null : new Bundle(params)));
    }

    /** The events logged so far, oldest first (read by tests). */
    public List<Event> getLoggedEvents() {
        return mEvents;
    }
}
