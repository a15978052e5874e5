/*
 * Checks that FireBaseMessageService turns a data message into a notification only while the
 * "pushNotificationState" preference is on, and that tapping it opens NotificationActivity with
 * the message's view, id and text as extras.
 */
package com.ralrilor.avenues;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FireBaseMessageServiceTest extends AppTestSupport {

    /**
     * Delivers a data-only message with the keys the service reads (view, id, title, text, badge)
     * and returns the notification manager so the test can read what was posted.
     */
    private static ShadowNotificationManager receive(String view) {
        Robolectric.setupService(FireBaseMessageService.class).onMessageReceived(new RemoteMessage(
                Map.of("view", view, "id", "7", "title", "Club news", "text", "Double discounts this weekend", "badge", "2")));
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void messageShowsNotificationThatOpensIt() {
        prefs().edit().putBoolean("pushNotificationState", true).apply();
        // The notification is posted under the message's id, so id "7" is looked up as 7.
        Notification shown = receive("general").getNotification(7);
        assertEquals("Club news", shadowOf(shown).getContentTitle().toString());
        assertEquals("Double discounts this weekend", shadowOf(shown).getContentText().toString());
        // The saved intent is the one the tap would start.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("general", open.getStringExtra("messageData"));
        assertEquals("Double discounts this weekend", open.getStringExtra("messageTxtForGeneral"));
        // A second message, while the first is still untapped, opens its own data.
        Robolectric.setupService(FireBaseMessageService.class).onMessageReceived(new RemoteMessage(
                Map.of("view", "NewShopDetails", "id", "2", "title", "New shop", "text", "Sea Breeze Cafe", "badge", "0")));
        // The second message has id "2", so it is posted under 2 beside the first.
        Notification second = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        // Its pending intent carries its own messageId, not the first message's extras.
        assertEquals("2", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("messageId"));
    }

    @Test
    public void nothingShownWhenNotificationsAreOff() {
        prefs().edit().putBoolean("pushNotificationState", false).apply();
        // With the preference off, nothing is posted at all.
        assertTrue(receive("general").getAllNotifications().isEmpty());
    }
}
