package com.valtavel.freefirevpn.util

import android.content.Context

/**
 * Unit conversion for views. A companion object, as Java views call DisplayUtil.Companion.
 */
class DisplayUtil {
    companion object {
        /**
         * Converts [dp] to whole pixels for the context's screen density, rounded.
         */
        fun dp2px(context: Context, dp: Int): Int {
            return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
        }
    }
}
