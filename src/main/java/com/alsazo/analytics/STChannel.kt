package com.alsazo.analytics

/**
 * @desc 埋点key
 */
object STChannel {
    /**
     * GooglePlay
     */
    const val GP = "gp"
}
