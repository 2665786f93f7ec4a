/*
 * Posts a reminder notification asking the user to add a day, unless reminders are off or a day
 * was already added, and logs the outcome to Firebase Analytics. onReceive reads reminderEnabled
 * and hasAddedToday from default preferences. Both default to true, so with no stored values
 * nothing is posted and only the skipped event is logged. Tapping the notification opens
 * MainActivity, and its settings action opens a back stack of MainActivity then SettingsFragment.
 * fromNotif is set to true on every broadcast, whether or not anything is posted.
 */
package com.peltaro.goodday;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Used as both the channel id and the notification's channel. AlarmReceiverBriefing uses the
     * same value, so both notifications share one channel.
     */
    public String UNIQUE_ID = "com.peltaro.goodday";

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent action = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilderAction = TaskStackBuilder.create(context);
        stackBuilderAction.addNextIntent(action);
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent. The
        // briefing receiver uses code 2, so the two don't cancel each other.
        PendingIntent contentAction = stackBuilderAction.getPendingIntent(1, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent actionSettings = new Intent(context, SettingsFragment.class);
        // Written on every broadcast, even when reminders are disabled or no notification is
        // posted.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("fromNotif", true).apply();
        TaskStackBuilder stackBuilderSettings = TaskStackBuilder.create(context);
        stackBuilderSettings.addParentStack(MainActivity.class);
        stackBuilderSettings.addNextIntent(actionSettings);
        PendingIntent contentActionSettings = stackBuilderSettings.getPendingIntent(1, PendingIntent.FLAG_CANCEL_CURRENT);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle;

        // The channel id passed here is replaced by setChannelId(UNIQUE_ID) below.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "goodday");

        Boolean reminderEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reminderEnabled", true);
        Boolean hasAddedToday = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hasAddedToday", true);

        if (reminderEnabled) {

            if (!hasAddedToday) {
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Notification channels exist only from Android 8.0 (API 26). Creating a channel
                // whose id already exists does not make a duplicate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    NotificationChannel mChannel = new NotificationChannel(UNIQUE_ID, context.getString(R.string.notif_reminder), importance);

                    mNotificationManager.createNotificationChannel(mChannel);
                }

                Notification notif = mBuilder.setContentTitle("How was your day?")
                        .setContentText("Tap here to add a new day")
                        .setSubText("Good Day")
                        .setColor(context.getResources().getColor(R.color.colorPrimary))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setChannelId(UNIQUE_ID)
                        .addAction(0, "Notification Settings", contentActionSettings)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{300, 300})
                        .setLights(Color.GREEN, 1000, 2000)
                        .setContentIntent(contentAction)
                        .build();

                // Fixed id 0, so a new reminder replaces one still showing instead of stacking.
                // The briefing uses id 1.
                int mNotificationId = 0;
                mNotificationManager.notify(mNotificationId, notif);

                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "notification_r");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Pushed reminder notification");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "notification_r");

            } else {
                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "notification_r_failed");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "User already added a day");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "notification_r");
            }

            // Logged only when reminders are enabled. bundle is assigned on both branches above,
            // which is why it can be declared without a value.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }
}
