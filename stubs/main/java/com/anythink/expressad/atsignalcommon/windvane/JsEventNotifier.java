// Stand-in for TopOn's internal JsEventNotifier (com.anythink.expressad.atsignalcommon.windvane): fires a
// JS event with its data on a web view's page through the WindVane bridge, and records each event fired
// (read by tests). Part of the TopOn stand-in.
package com.anythink.expressad.atsignalcommon.windvane;

import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JsEventNotifier {

    /** One fired event: the web view, the event name and its data. */
    public static final class FiredEvent {
        public final WebView webView;
        public final String event;
        public final String data;

        FiredEvent(WebView webView, String event, String data) {
            this.webView = webView;
            this.event = event;
            this.data = data;
        }
    }

    private static final JsEventNotifier sInstance = new JsEventNotifier();
    private static final List<FiredEvent> sFired = new CopyOnWriteArrayList<>();

    public static JsEventNotifier getInstance() {
        return sInstance;
    }

    /** Must be called on the web view's (main) thread. */
    public static void fireEvent(WebView webView, String event, String data) {
        sFired.add(new FiredEvent(webView, event, data));
        webView.evaluateJavascript("window.WindVane && window.WindVane.fireEvent('" + event + "', '" + data + "');",
                null);
    }

    /** The events fired so far, oldest first (read by tests). */
    public static List<FiredEvent> getFiredEvents() {
        return sFired;
    }
}
