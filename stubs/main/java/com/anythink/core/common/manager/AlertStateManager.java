// Stand-in for TopOn's internal AlertStateManager (com.anythink.core.common.manager): keeps the feedback
// alert that is up, if any, and tells the registered listeners when it is shown, closed or cancelled.
// Listeners are told while the alert is still the active one; it is cleared after a close or cancel.
package com.anythink.core.common.manager;

import com.anythink.expressad.foundation.feedback.FeedbackAlertListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AlertStateManager {
    private static final AlertStateManager sInstance = new AlertStateManager();

    private final List<FeedbackAlertListener> mListeners = new CopyOnWriteArrayList<>();
    private Object mActiveAlert;

    public static AlertStateManager getInstance() {
        return sInstance;
    }

    /** The alert that is up (for instance its dialog), or null. */
    public Object getActiveAlert() {
        return mActiveAlert;
    }

    public void addListener(FeedbackAlertListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(FeedbackAlertListener listener) {
        mListeners.remove(listener);
    }

    public void showAlert(Object alert) {
        mActiveAlert = alert;
        for (FeedbackAlertListener listener : mListeners) {
            listener.onAlertShown();
        }
    }

    public void closeAlert() {
        for (FeedbackAlertListener listener : mListeners) {
            listener.onAlertClosed();
        }
        mActiveAlert = null;
    }

    public void cancelAlert() {
        for (FeedbackAlertListener listener : mListeners) {
            listener.onAlertCancelled();
        }
        mActiveAlert = null;
    }
}
