package com.alsazo.analytics.utils

/**
 * Holds the listener type of the app's foreground/background state.
 */
object AppLifecycleHelper {

    /**
     * Implemented by those who follow the app's state; LegacyEvents keeps a list of them.
     */
    interface OnAppStatusListener
}
