/*
 * Handles Firebase Cloud Messaging callbacks by logging notification bodies, without showing
 * anything to the user.
 */
package com.tortadex.wallhaven.cloudMessaging

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // The new token is passed only to the superclass; nothing here stores or sends it.
        super.onNewToken(token)

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d("notiMessage", "Message Notification Body: ${it.body}")
        }
    }
}
