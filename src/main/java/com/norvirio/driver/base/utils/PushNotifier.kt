/*
 * Each call ensures the channel exists and builds a tap intent carrying the push data and the push
 * markers. It wraps that intent in a PendingIntent and posts a notification whose custom small
 * layout shows the title and message.
 */
package com.norvirio.driver.base.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.norvirio.driver.core.services.AnalyticEvent
import ru.deliver.driver.R
import java.util.Date
import java.util.UUID

/**
 * Shows a push or a local reminder as a notification (layout notification_small). A tap opens
 * NavHostActivity with the data as extras, marked "push" for its push-opened analytics.
 */
object PushNotifier {
    private const val CHANNEL_ID = "deliver_push"
    /**
     * The activity is named by string, so a renamed or moved activity isn't caught at compile
     * time.
     */
    private const val NAV_HOST = "com.norvirio.driver.app.presentation.NavHostActivity"

    fun showPushNotification(context: Context, message: String, title: String, data: Map<String, String>) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; creating an existing channel again with the same ID
        // changes nothing but its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // The launcher activity is NavHostActivity; a running one gets the tap in onNewIntent.
        val intent = Intent().setClassName(context, NAV_HOST).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The data extras go in first, so the fixed keys below overwrite any data entry with
            // the same key.
            data.forEach { (key, value) -> putExtra(key, value) }
            putExtra("push", "push")
            putExtra(AnalyticEvent.KEY_PUSH_TITLE.event, title)
            putExtra(AnalyticEvent.KEY_PUSH_UUID.event, UUID.randomUUID().toString())
            putExtra(AnalyticEvent.KEY_PUSH_RECEIVE_DATE.event, Date().toString())
        }
        // The time's low 32 bits serve as both request code and notification ID, so each push
        // keeps its own PendingIntent and doesn't replace earlier ones. Two pushes in the same
        // millisecond share an ID.
        val id = System.currentTimeMillis().toInt()
        // Apps targeting Android 12 or later must pass a mutability flag; FLAG_UPDATE_CURRENT puts
        // the new extras into a matching PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val view = RemoteViews(context.packageName, R.layout.notification_small).apply {
            setTextViewText(R.id.notification_title, title)
            setTextViewText(R.id.notification_text, message)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_push_small)
            .setContentTitle(title)
            .setContentText(message)
            .setCustomContentView(view)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }
}
