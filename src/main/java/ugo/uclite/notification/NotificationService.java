package ugo.uclite.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ugo.uclite.view.SplashActivity;
import ugo.uclite.view.webview;

/**
 * Turns each incoming push into a local notification. The new token is not stored anywhere.
 */
public class NotificationService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);


    }


    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        Log.d("msg", "onMessageReceived: " + message.getData().get("message"));
        Intent intent;

        // Open the given url in the web view, otherwise start the app
        if (message.getData() != null && message.getData().get("url") != null) {
            intent = new Intent(this, webview.class);
            intent.putExtra("link", message.getData().get("url"));
        } else {
            intent = new Intent(this, SplashActivity.class);
        }


        // CLEAR_TOP closes the activities above the target if it is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // ONE_SHOT means the pending intent can be fired only once. UPDATE_CURRENT puts this push's
        // link into one that an earlier push left waiting, since extras don't tell them apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // A data-only push has no notification part, and then its "message" is the text.
        RemoteMessage.Notification notification = message.getNotification();
        // Android refuses to post a notification without a small icon.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(notification != null ? notification.getTitle() : null)
                .setContentText(notification != null ? notification.getBody() : message.getData().get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android O a notification needs an existing channel. Its id must match the builder's
        // "Default", and creating it again is a no-op.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 0 means each new notification replaces the previous one.
        notificationManager.notify(0, builder.build());
    }
}
