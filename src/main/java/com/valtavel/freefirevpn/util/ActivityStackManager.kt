package com.valtavel.freefirevpn.util

import android.app.Activity
import java.util.Stack

/**
 * 文件: ActivityStackManager.kt
 */
object ActivityStackManager {
    /**
     * Holds strong references until they are popped. Pop removes the closing activity, wherever it
     * is in the stack.
     */
    private val activityStack = Stack<Activity>()

    fun pushActivity(activity: Activity) {
        activityStack.push(activity)
    }

    fun popActivity(activity: Activity): Activity? {
        return if (activityStack.remove(activity)) {
            activity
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
