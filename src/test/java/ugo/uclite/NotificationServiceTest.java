/*
 * Drives the app's push service with hand-built RemoteMessages under Robolectric and inspects what
 * it posts through the shadow NotificationManager. push builds a fresh service for each call,
 * sends a notification payload with an optional url, checks the "Default" channel, title, body and
 * icon, and returns the intent inside the notification's content PendingIntent so each test can
 * see which screen a tap would open. The second test instead sends two data-only messages to one
 * service.
 */
package ugo.uclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ugo.uclite.notification.NotificationService;
import ugo.uclite.view.SplashActivity;
import ugo.uclite.view.webview;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    static Intent push(String url) {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Bundle data = new Bundle();
        // Keys under gcm.n. form the notification part of the RemoteMessage, which supplies title
        // and body; url goes into its data map.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Title");
        data.putString("gcm.n.body", "Body");
        if (url != null) data.putString("url", url);
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Default", manager.getNotificationChannel("Default").getId());
        // Reads the notification posted under id 0, so this passes only while the service posts
        // with that id.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notification.extras.getString(Notification.EXTRA_TEXT));
        // A device refuses to post a notification without a small icon.
        assertNotNull(notification.getSmallIcon());
        // The saved intent is the one the PendingIntent wraps, so its target can be checked
        // without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushWithUrlOpensItInWebviewOtherwiseTheApp() {
        Intent page = push("http://example.test/news");
        assertEquals(webview.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.test/news", page.getStringExtra("link"));
        // Without a url the tap goes to the splash screen, not the web view.
        assertEquals(SplashActivity.class.getName(), push(null).getComponent().getClassName());
    }

    @Test
    public void dataOnlyPushShowsItsMessageAndTheNewestLinkWins() {
        // Both messages go to one service instance, so anything it keeps between messages is
        // shared.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        for (String page : new String[] {"a", "b"}) {
            Bundle data = new Bundle();
            // No gcm.n. keys here, so the shown text must come from the "message" data entry.
            data.putString("url", "http://example.test/" + page);
            data.putString("message", "Read " + page);
            service.onMessageReceived(new RemoteMessage(data));
        }
        // Both messages are posted under id 0, so the second replaces the first and "b" is
        // expected in both text and link.
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Read b", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("http://example.test/b", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("link"));
    }
}
