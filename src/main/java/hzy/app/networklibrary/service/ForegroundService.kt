/*
 * startService puts the text and an object id into an intent and starts the service. From Android
 * 8 it starts it as a foreground service. onStartCommand then builds a low-importance notification
 * titled with the app label and moves the service to the foreground. stopService ends it.
 */
package hzy.app.networklibrary.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

/**
 * Foreground service that keeps the app alive while a voice room runs, showing the given text in its notification.
 */
class ForegroundService : Service() {

    companion object {
        private const val CHANNEL_ID = "foreground_service"
        private const val NOTIFICATION_ID = 1

        fun startService(context: Context, content: String, objectId: Int) {
            val intent = Intent(context, ForegroundService::class.java)
                .putExtra("content", content)
                .putExtra("objectId", objectId)
            // From API 26 this start obliges the service to call startForeground soon after, and
            // onStartCommand does so on every start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, ForegroundService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists only updates that channel, so this can
            // run on each start.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, applicationInfo.loadLabel(packageManager), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        val notification = builder
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentText(intent?.getStringExtra("content") ?: "")
            .build()
        // Reusing NOTIFICATION_ID makes a repeated start replace the one notification's text
        // instead of adding a second notification.
        startForeground(NOTIFICATION_ID, notification)
        // If the system kills the process, the service is not restarted on its own; only a new
        // startService brings it back.
        return START_NOT_STICKY
    }
}
