/*
 * Posts a briefing notification that repeats the previous day's state and diary text, titled with
 * notifDate, and logs either the post or the skipped case to Firebase Analytics. onReceive reads
 * yesterdaysDiary, yesterdaysState, notifDate and briefingEnabled from default preferences. A
 * notifDate of "none" suppresses the notification. It differs from AlarmReceiver in using request
 * code 2, notification id 1, and a parent stack on the tap intent as well.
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

public class AlarmReceiverBriefing extends BroadcastReceiver {

    public String UNIQUE_ID = "com.peltaro.goodday";

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent action = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilderAction = TaskStackBuilder.create(context);
        stackBuilderAction.addParentStack(MainActivity.class);
        stackBuilderAction.addNextIntent(action);
        // Request code 2 keeps these PendingIntents apart from AlarmReceiver's code 1 under
        // FLAG_CANCEL_CURRENT.
        PendingIntent contentAction = stackBuilderAction.getPendingIntent(2, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent actionSettings = new Intent(context, SettingsFragment.class);
        // Set on every broadcast, even when briefings are disabled.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("fromNotif", true).apply();
        TaskStackBuilder stackBuilderSettings = TaskStackBuilder.create(context);
        stackBuilderSettings.addParentStack(MainActivity.class);
        stackBuilderSettings.addNextIntent(actionSettings);
        PendingIntent contentActionSettings = stackBuilderSettings.getPendingIntent(2, PendingIntent.FLAG_CANCEL_CURRENT);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle;

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "goodday");

        String yesterdaysDiary = PreferenceManager.getDefaultSharedPreferences(context).getString("yesterdaysDiary", "");
        String yesterdaysState = PreferenceManager.getDefaultSharedPreferences(context).getString("yesterdaysState", "good day");
        // Defaults to "0" when unset. That passes the "none" check below, so a notification titled
        // "... on 0" can be posted.
        String notifDate = PreferenceManager.getDefaultSharedPreferences(context).getString("notifDate", "0");
        Boolean briefingEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("briefingEnabled", true);

        // Capitalises the first letter, so "good day" becomes "Good day". An empty stored state
        // makes substring(0, 1) throw StringIndexOutOfBoundsException.
        yesterdaysState = yesterdaysState.substring(0, 1).toUpperCase() + yesterdaysState.substring(1);

        if (briefingEnabled) {
            // A blank or whitespace-only diary is replaced, so the notification text is never
            // empty.
            if (yesterdaysDiary.trim().equals("")) {
                yesterdaysDiary = "You didn't add any notes";
            }

            // Because of trim, a value like " none " also suppresses the notification.
            if (!notifDate.trim().equals("none")) {
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    NotificationChannel mChannel = new NotificationChannel(UNIQUE_ID, context.getString(R.string.notif_briefing), importance);

                    mNotificationManager.createNotificationChannel(mChannel);
                }

                // For example, state "Good day" and notifDate "Monday" give the title "Good day on
                // Monday". BigTextStyle lets the full diary show when the notification is
                // expanded.
                Notification notif = mBuilder.setContentTitle(yesterdaysState + " on " + notifDate)
                        .setContentText(yesterdaysDiary)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(yesterdaysDiary))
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

                // Id 1 keeps the briefing separate from the reminder's id 0, while a newer
                // briefing replaces an older one.
                int mNotificationId = 1;
                mNotificationManager.notify(mNotificationId, notif);

                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "notification_b");
                // The item name includes notifDate, so each date logs under a different name.
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Pushed briefing notification at " + notifDate);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "notification_b");

            } else {
                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "notification_b_failed");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Failed to push briefing (notifDate=none)");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "notification_b");
            }

            // Skipped entirely when briefingEnabled is false.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }
}
