/*
 * Handles each data message in one pass: copies the code, title and message into one set of
 * extras, broadcasts them inside the process, and then posts a notification carrying the same
 * extras. A tap on that notification starts SplashActivity in a fresh task. A key missing from the
 * push becomes a null extra and an empty notification line.
 */
package welvetec.com.uk.service.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import welvetec.com.uk.R
import welvetec.com.uk.feature.splash.SplashActivity
import welvetec.com.uk.util.Constants

/**
 * Receives the driver's pushes (code, title, message): open screens hear them as the local
 * broadcast Constants.CLOUD_MESSAGE, and the driver sees a notification that opens the app with
 * them as extras.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val extras = Intent().apply {
            putExtra(Constants.PUSH_CODE, remoteMessage.data[Constants.PUSH_CODE])
            putExtra(Constants.PUSH_TITLE, remoteMessage.data[Constants.PUSH_TITLE])
            putExtra(Constants.PUSH_MESSAGE, remoteMessage.data[Constants.PUSH_MESSAGE])
        }
        // Only receivers registered in this app's process hear the broadcast; if no screen is
        // listening, nothing happens.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Constants.CLOUD_MESSAGE).putExtras(extras))

        val openApp = Intent(this, SplashActivity::class.java).putExtras(extras)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Every push uses request code 0, so all notifications share one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras: tapping an older notification opens the app
        // with the newest push's extras.
        val contentIntent = PendingIntent.getActivity(
            this, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Channels exist only from API 26 on; creating one again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(remoteMessage.data[Constants.PUSH_TITLE])
            .setContentText(remoteMessage.data[Constants.PUSH_MESSAGE])
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // The id comes from the current milliseconds cut to an Int, so each push normally gets its
        // own notification instead of replacing the previous one.
        NotificationManagerCompat.from(this).notify(System.currentTimeMillis().toInt(), notification)
    }

    private companion object {
        /**
         * The channel id is the key the system keeps the driver's channel settings under.
         */
        const val CHANNEL_ID = "driver messages"
    }
}
