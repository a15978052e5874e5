/*
 * Turns incoming Firebase data messages into system notifications that open NotificationActivity.
 * onMessageReceived copies the view, id, title, text and badge entries from the message data into
 * a DataMessagePushNotification. It posts the notification only when the "pushNotificationState"
 * preference is true, and that preference defaults to false. sendNotification builds its intent
 * through checkWhichIntent, which stores the intent in a field, so the two calls must run in that
 * order. The message id serves as both the pending-intent request code and the notification id.
 */
package com.ralrilor.avenues;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralrilor.avenues.Models.DataMessagePushNotification;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FireBaseMessageService extends FirebaseMessagingService {

    /**
     * Set by checkWhichIntent and read right after by sendNotification; each message replaces it.
     */
    private Intent intent;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        DataMessagePushNotification dataMessagePushNotification = new DataMessagePushNotification();
        // Map.get returns null for a missing key instead of throwing, so any of these fields can
        // end up null.
        try {
            dataMessagePushNotification.setView(remoteMessage.getData().get("view"));
            dataMessagePushNotification.setId(remoteMessage.getData().get("id"));
            dataMessagePushNotification.setTitle(remoteMessage.getData().get("title"));
            dataMessagePushNotification.setText(remoteMessage.getData().get("text"));
            dataMessagePushNotification.setBadge(remoteMessage.getData().get("badge"));
        }catch (Exception e){
            e.printStackTrace();
        }
        if (pushNotificationState()){
            sendNotification(dataMessagePushNotification);
        }
    }

    /**
     * For this to complete, the id must parse as an int, and the view and badge must be non-null.
     */
    private void sendNotification(DataMessagePushNotification dataMessage) {
        checkWhichIntent(dataMessage);
        // If NotificationActivity is already on top, the intent is delivered to that instance
        // instead of starting another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The message id as request code gives each notification its own pending intent, which
        // FLAG_UPDATE_CURRENT fills with this message's extras; FLAG_ONE_SHOT fires it only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(dataMessage.getId()), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // A badge of "0" leaves the launcher count untouched. Any other value must parse as an
        // integer; "3", for example, sets the count to 3.
        if (!dataMessage.getBadge().equals("0")){
            ShortcutBadger.applyCount(this,Integer.valueOf(dataMessage.getBadge()));
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "fcm_default_channel")
                        .setSmallIcon(R.drawable.logo_avain)
                        .setContentTitle(dataMessage.getTitle())
                        .setContentText(dataMessage.getText())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists reuses that channel, so repeating
            // this for each message does not add channels.
            NotificationChannel channel = new NotificationChannel("fcm_default_channel",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        // A later message with the same id replaces this notification instead of adding a new one.
        notificationManager.notify(Integer.parseInt(dataMessage.getId()), notificationBuilder.build());
    }

    private void checkWhichIntent(DataMessagePushNotification dataMessage) {
        // The application context is used to build the intent. The text is added as
        // messageTxtForGeneral only when view is "general", and idKey is set to true on every
        // intent.
        intent = new Intent(this.getApplicationContext(), NotificationActivity.class);
        intent.putExtra("messageData", dataMessage.getView());
        intent.putExtra("messageId", dataMessage.getId());
        if (dataMessage.getView().equals("general")){
            intent.putExtra("messageTxtForGeneral",dataMessage.getText());
        }
        intent.putExtra("idKey", true);
    }

    private boolean pushNotificationState(){
        SharedPreferences sharedPreferences = getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        // Stays false until something stores true under this key, so notifications are off by
        // default.
        return sharedPreferences.getBoolean("pushNotificationState",false);
    }

    /***
     * Checks whether a process with the given name is currently running.
     */
    private boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
