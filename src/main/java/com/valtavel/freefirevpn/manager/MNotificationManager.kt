/*
 * Builds and posts the app's two notifications. One shows speed under id 1 on the "proxy" channel.
 * The other is a high-priority remaining-time notice under id 2 on the "remain_time" channel. Both
 * open MainActivity with a marker extra that isStartFromNotification reads back.
 * getSpeedNotification and refreshSpeed share createSpeedNotification, so each refresh replaces
 * the posted speed notification in place. Each build first makes sure its channel exists on
 * Android O and later. The object reads App.mApp when it is first touched, so that field must be
 * set before any call here.
 */
package com.valtavel.freefirevpn.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.format.Formatter

import androidx.core.app.NotificationCompat

import com.valtavel.freefirevpn.App
import com.valtavel.freefirevpn.R
import com.valtavel.freefirevpn.bean.SpeedMonitor
import com.valtavel.freefirevpn.ui.activity.main.MainActivity

/**
 * 通知管理器
 */
object MNotificationManager {

    private val SPEED_CHANNEL_ID: String = "proxy"

    private val REMAIN_TIME_CHANNEL_ID: String = "remain_time"

    private val mNotificationManager: NotificationManager
    private val mContext: App = App.mApp

    /**
     * Intent extra key that both notification intents set to true and isStartFromNotification
     * reads back.
     */
    private val STARTED_FROM_NOTIFICATION = "started_from_notification"
    /**
     * Also the request code for the PendingIntent in both getActivity calls. With
     * FLAG_UPDATE_CURRENT, the later call's extras replace the earlier ones on the shared
     * PendingIntent.
     */
    private val SPEED_NOTIFICATION_ID = 1
    private val REMAIN_TIME_NOTIFICATION_ID = 2

    init {
        mNotificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Returns a speed notification with empty text and does not post it, so the caller decides how
     * it is shown.
     */
    public fun getSpeedNotification(): Notification {
        return createSpeedNotification("")
    }

    /**
     * Formats both byte counts with the system file-size formatter, so 2048 becomes roughly "2.00
     * kB", depending on locale. It fills notification_speed with tx first and rx second, then
     * posts under id 1, replacing the previous content.
     */
    public fun refreshSpeed(flySpeed: SpeedMonitor) {
        val context = mContext
        val txRate = Formatter.formatFileSize(context, flySpeed.mTxRate)
        val rxRate = Formatter.formatFileSize(context, flySpeed.mRxRate)
        val speedString = context.resources.getString(R.string.notification_speed, txRate, rxRate)
        mNotificationManager.notify(SPEED_NOTIFICATION_ID, createSpeedNotification(speedString))
    }

    /**
     * Returns false when the extra is absent, so intents that don't come from these notifications
     * count as not started from one.
     */
    public fun isStartFromNotification(intent: Intent): Boolean {
        return intent.getBooleanExtra(STARTED_FROM_NOTIFICATION, false)
    }

    private fun createSpeedNotification(content: String): Notification {
        val channelId = createSpeedChannelId()
        val context = mContext
        val startMainIntent = Intent(context, MainActivity::class.java)
        startMainIntent.setAction(Intent.ACTION_MAIN)
        startMainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        startMainIntent.putExtra(STARTED_FROM_NOTIFICATION, true)
        // PendingIntent.FLAG_IMMUTABLE exists only from API 23, so older versions add no extra
        // flag.
        val FLAG_IMMUTABLE = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val contentIntent =
            PendingIntent.getActivity(
                context,
                SPEED_NOTIFICATION_ID,
                startMainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
            )
        // setWhen stamps the current time on every build, so each refresh carries a new timestamp.
        return NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(Color.BLACK)
                .setContentTitle(context.resources.getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setContentText(content)
                .build()
    }

    /**
     * remainTime is divided by 60 with integer truncation, so 150 gives 2 and 59 gives 0. The
     * notice uses high priority on the high-importance channel, and auto-cancel removes it once
     * tapped.
     */
    public fun showRemainTimeNotification(remainTime: Int) {
        val remainMinute = remainTime / 60
        val channelId = createRemainTimeChannelId()
        val context = mContext
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra(STARTED_FROM_NOTIFICATION, true)
        intent.setAction(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val FLAG_IMMUTABLE = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val contentIntent =
            PendingIntent.getActivity(
                context,
                SPEED_NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
            )
        val contentTitle = context.resources.getString(R.string.app_name)
        val builder =
            NotificationCompat.Builder(context, channelId)
                .setTicker(contentTitle)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(Color.BLACK)
                .setContentTitle(contentTitle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentText(context.resources.getString(R.string.remain_time_tips, remainMinute))
                .setContentIntent(contentIntent)
        val notification = builder.build()
        mNotificationManager.notify(REMAIN_TIME_NOTIFICATION_ID, notification)
    }

    /**
     * Cancels only id 2 and leaves the speed notification in place.
     */
    public fun removeRemainTimeNotification() {
        mNotificationManager.cancel(REMAIN_TIME_NOTIFICATION_ID)
    }

    /**
     * Below O the builder ignores the channel id, so "" is returned. From O, re-creating an
     * existing channel does not reset it, so running this on every build creates the channel only
     * once. Importance is MIN from P and LOW on O.
     */
    private fun createSpeedChannelId(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = mContext.resources.getString(R.string.app_name)
            val importance = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                NotificationManager.IMPORTANCE_MIN
            else
                NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(SPEED_CHANNEL_ID, channelName, importance)
            mNotificationManager.createNotificationChannel(channel)
            return SPEED_CHANNEL_ID
        } else {
            // Earlier version
            return ""
        }
    }

    /**
     * Follows the same pattern with IMPORTANCE_HIGH, so the remaining-time notice can interrupt
     * the user.
     */
    private fun createRemainTimeChannelId(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = mContext.resources.getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(REMAIN_TIME_CHANNEL_ID, channelName, importance)
            mNotificationManager.createNotificationChannel(channel)
            return REMAIN_TIME_CHANNEL_ID
        } else {
            // Earlier version
            return ""
        }
    }

    /**
     * Exposes id 1 so that callers can refer to the speed notification.
     */
    public fun getSpeedNotificationId(): Int {
        return SPEED_NOTIFICATION_ID
    }
}
