/*
 * Handles Firebase Cloud Messaging callbacks: each new token is stored as a Crashlytics custom
 * key, and each incoming message becomes local notifications shown through PushNotifier. A message
 * carrying both a data payload and a notification block leads to two showPushNotification calls,
 * one for each part.
 */
package com.norvirio.driver.core.services

import com.norvirio.driver.base.utils.PushNotifier
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Firebase.crashlytics.setCustomKey(
            AnalyticEvent.KEY_FCM_TOKEN.event,
            token
        )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        //обработка data ключей
        if (remoteMessage.data.isNotEmpty()) {
            // A missing "title" falls back to a fixed default text and a missing "body" to an
            // empty string, so PushNotifier never receives null here.
            val title = remoteMessage.data["title"] ?: "Сообщение"
            val body = remoteMessage.data["body"] ?: ""
            val data = remoteMessage.data

            PushNotifier.showPushNotification(
                applicationContext,
                body,
                title,
                data
            )
        }

        //если в пуше есть notification, показываем и его
        val data = remoteMessage.data
        // Runs whether or not the data branch ran, and passes the same data map, which may be
        // empty.
        remoteMessage.notification?.let {
            PushNotifier.showPushNotification(
                applicationContext,
                it.body ?: "Событие неидентифицированно",
                it.title ?: "Сообщение",
                data
            )
        }
    }
}
