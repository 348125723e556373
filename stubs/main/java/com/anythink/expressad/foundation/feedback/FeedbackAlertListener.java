// Stand-in for TopOn's internal FeedbackAlertListener (com.anythink.expressad.foundation.feedback): told
// when the feedback alert is shown, closed or cancelled. Part of the TopOn stand-in.
package com.anythink.expressad.foundation.feedback;

public interface FeedbackAlertListener {
    void onAlertShown();

    void onAlertClosed();

    void onAlertCancelled();
}
