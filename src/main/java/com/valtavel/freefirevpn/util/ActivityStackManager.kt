package com.valtavel.freefirevpn.util

import android.app.Activity
import java.util.Stack

/**
 * 文件: ActivityStackManager.kt
 */
object ActivityStackManager {
    /**
     * Holds strong references until they are popped. Pop only removes the top, whichever activity
     * is closing.
     */
    private val activityStack = Stack<Activity>()

    fun pushActivity(activity: Activity) {
        activityStack.push(activity)
    }

    fun popActivity(): Activity? {
        return if (!activityStack.isEmpty()) {
            activityStack.pop()
        } else {
            null
        }
    }

    fun getTopActivity(): Activity? {
        return if (!activityStack.isEmpty()) {
            activityStack.peek()
        } else {
            null
        }
    }

    /**
     * Finishes from the top down and leaves the stack empty.
     */
    fun finishAllActivities() {
        while (!activityStack.isEmpty()) {
            val activity = activityStack.pop()
            activity.finish()
        }
    }

    fun getActivityCount(): Int {
        return activityStack.size
    }
}
