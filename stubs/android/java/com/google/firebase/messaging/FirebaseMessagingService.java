/*
 * Stand-in for Firebase Cloud Messaging's service base class. No server pushes here: whoever plays
 * the host (a test, a run script) calls onNewToken / onMessageReceived on the app's subclass.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {}

    public void onMessageReceived(RemoteMessage message) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
