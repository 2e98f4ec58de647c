package com.talrafen.estore.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.talrafen.estore.R;

import java.util.Map;
import java.util.Random;

/**
 * Helper class for notifications receive and building.
 */
class NotificationHelper {

    void sendNotification(RemoteMessage content, Context context) {
        // A message without data produces no notification, even when it has a notification part.
        if (content != null && content.getData() != null) {
            Notification notification = buildNotification(content, context);
            sendNotification(notification, context);
        }
    }


    /**
     * Sends {@link Notification} to system service for further creation of notification
     *
     * @param notification
     * @param context
     */
    private void sendNotification(Notification notification, Context context) {
        //get notification manager from system service
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //Random ID, so that every notification is shown as a new one
        Random random = new Random();
        // A random id keeps earlier notifications from being replaced; an id can repeat by chance.
        notificationManager.notify(random.nextInt(), notification);
    }


    /**
     * Returns notification object for given {@link RemoteMessage}.
     *
     * @param message
     * @param context
     * @return
     */
    private Notification buildNotification(RemoteMessage message, Context context) {
        Notification result;
        String messageString = "";
        String titleString = "";
        String tickerText;
        Map<String, String> messagePayload = message.getData();

        //initialize builder parameters for notification
        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        // The tap intent is built from getData, which createContentIntent dereferences without a
        // null check.
        b.setContentIntent(createContentIntent(message.getData(), context))
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);


        if (messagePayload != null && !messagePayload.isEmpty()) {
            titleString = messagePayload.get(GlobalConstants.TITLE);
            messageString = messagePayload.get(GlobalConstants.TEXT);
        }
        // Falls back to the notification part when either field is missing, or when both are
        // empty.
        if (titleString == null || messageString == null || titleString.isEmpty() && messageString.isEmpty()) {
            if (message.getNotification() != null) {
                titleString = message.getNotification().getTitle();
                messageString = message.getNotification().getBody();
            }
        }

        // An empty or missing title falls back to the app name; the text falls back to an empty
        // string.
        b.setContentTitle(titleString != null && !titleString.isEmpty() ? titleString : context.getString(R.string.app_name));
        b.setContentText(messageString != null ? messageString : "");
        tickerText = titleString != null && !titleString.isEmpty() ? titleString : context.getString(R.string.app_name);
        b.setTicker(tickerText);
        result = b.build();
        // Vibration and sound are added to the built notification, keeping any defaults already
        // set.
        result.defaults |= Notification.DEFAULT_VIBRATE;
        result.defaults |= Notification.DEFAULT_SOUND;

        return result;
    }

    /**
     * Generate {@link PendingIntent} on selected activity, defined by map from {@link GlobalConstants#PUSH_TARGET_KEY} value.
     *
     * @param data    part of RemoteMessage data, which contains info about target execution
     * @param context
     * @return
     */
    private PendingIntent createContentIntent(Map<String, String> data, Context context) {
        String clazzKey = data.get(GlobalConstants.KEY_REMOTE_DATA_TARGET);
        // Needs MoPush to be initialised, or getInstance throws; an unknown target falls back to
        // the default activity.
        Intent notificationIntent = new Intent(context, MoPush.getInstance().getTargetActivity().getActivityClass(clazzKey));
        notificationIntent.putExtra(GlobalConstants.PUSH_TARGET_KEY, clazzKey);
        // A random request code keeps each notification's intent separate from earlier pending
        // ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return contentIntent;
    }
}
