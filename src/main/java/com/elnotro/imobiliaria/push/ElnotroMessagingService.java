package com.elnotro.imobiliaria.push;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elnotro.imobiliaria.R;
import com.elnotro.imobiliaria.data.ApiConfig;
import com.elnotro.imobiliaria.ui.MainActivity;
import com.elnotro.imobiliaria.ui.chat.ChatDetailActivity;
import com.elnotro.imobiliaria.ui.detail.DetailActivity;

import kotlin.text.StringsKt;

/**
 * Recebe notificações FCM. Tap abre directamente a conversa: data payload traz {@code chat_id}
 * (preferido) / {@code listing_id}.
 *
 * <p>Quando chega um novo token, fica guardado; se já houver sessão, registamos logo aqui.
 */
public final class ElnotroMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // The token is saved even when no one is logged in, so it is kept for a later
        // registration; it is sent to the server right away only if a session already exists.
        getSharedPreferences("elnotro_push", MODE_PRIVATE).edit().putString("fcm_token", token).apply();
        if (ApiConfig.INSTANCE.isLoggedIn()) {
            RegisterTokenTask.registerToken(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Title precedence: notification payload, then the data "title" key, then the fixed
        // "Elnotro".
        String title = message.getNotification() != null
                ? message.getNotification().getTitle()
                : null;
        if (title == null) title = message.getData().get("title");
        if (title == null) title = "Elnotro";
        String body = message.getNotification() != null
                ? message.getNotification().getBody()
                : null;
        if (body == null) body = message.getData().get("body");
        if (body == null) body = "";
        // Body falls back the same way, but a blank or missing body means the message is dropped
        // and no notification is shown.
        if (StringsKt.isBlank(body)) return;

        String chatId = message.getData().get("chat_id");
        String listingId = message.getData().get("listing_id");

        // Both channels are created on every message. Re-creating a channel with an existing id
        // does not reset the importance the user may have changed.
        NotificationChannel chat = new NotificationChannel("elnotro_chat",
                getString(R.string.push_channel), NotificationManager.IMPORTANCE_HIGH);
        NotificationChannel alerts = new NotificationChannel("elnotro_alerts",
                getString(R.string.push_channel_alerts), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager nm = getSystemService(NotificationManager.class);
        if (nm != null) { nm.createNotificationChannel(chat); nm.createNotificationChannel(alerts); }

        // API 33+ precisa da permissão POST_NOTIFICATIONS — sem ela não notificamos.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) return;

        Intent open;
        // The chat intent is used as ChatDetailActivity builds it. Only the listing and main-screen
        // intents get NEW_TASK | CLEAR_TOP here.
        if (chatId != null) {
            open = ChatDetailActivity.Companion.intent(this, chatId, null, null);
        } else {
            if (listingId != null) {
                open = DetailActivity.Companion.intent(this, listingId);
            } else {
                open = new Intent(this, MainActivity.class);
            }
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The request code is the hash of chatId, or else listingId, so each conversation or
        // listing keeps its own PendingIntent. With FLAG_UPDATE_CURRENT, a repeat for the same key
        // updates its extras. Messages with neither key share request code 0.
        String requestKey = chatId != null ? chatId : listingId;
        PendingIntent pi = PendingIntent.getActivity(this, requestKey != null ? requestKey.hashCode() : 0,
                open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel follows listingId. A message carrying both chat_id and listing_id opens the
        // chat but is posted on the alerts channel.
        NotificationCompat.Builder b = new NotificationCompat.Builder(
                this, listingId != null ? "elnotro_alerts" : "elnotro_chat")
                .setSmallIcon(R.drawable.ic_stat_elnotro)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pi);

        // Um id por conversa → a notificação substitui em vez de empilhar; um por anúncio para alertas.
        NotificationManagerCompat.from(this).notify(
                (chatId != null ? chatId : listingId != null ? listingId : "elnotro").hashCode(), b.build());
    }
}
