/*
 * Calls the two alarm receivers directly and reads what they post to the notification manager.
 * AlarmReceiver posts the daily reminder under id 0, and AlarmReceiverBriefing posts the look back
 * at yesterday under id 1. Both read their input from shared preferences, written with commit so
 * the values are in place before onReceive runs. The reminder path also logs an analytics event,
 * which the tests count through Robolectric's log.
 */
package com.peltaro.goodday;

import static com.peltaro.goodday.Fixtures.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Notification send(BroadcastReceiver r, int id) {
        // An empty intent is enough because the receivers take everything from preferences; the
        // helper returns null when nothing was posted under that id.
        r.onReceive(app, new Intent());
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private static String text(Notification n, String key) {
        return n.extras.getCharSequence(key).toString();
    }

    private static int events() {
        // Counts log lines under the FirebaseAnalytics tag, one per logged event.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").size();
    }

    @Test
    public void reminderIsPostedWhenNoDayWasAddedToday() {
        prefs().edit().putBoolean("hasAddedToday", false).commit();
        Notification n = send(new AlarmReceiver(), 0);
        assertEquals("How was your day?", text(n, Notification.EXTRA_TITLE));
        assertEquals("Tap here to add a new day", text(n, Notification.EXTRA_TEXT));
        // Tapping the reminder opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, events());
    }

    @Test
    public void theReminderStillOpensItsScreensAfterTheBriefingIsPosted() throws Exception {
        prefs().edit().putBoolean("hasAddedToday", false).putString("notifDate", "May 2").commit();
        Notification reminder = send(new AlarmReceiver(), 0);
        send(new AlarmReceiverBriefing(), 1);
        // Passes only if neither pending intent throws CanceledException, so posting the briefing
        // must leave the reminder's content intent and first action intent usable.
        reminder.contentIntent.send();
        reminder.actions[0].actionIntent.send();
    }

    @Test
    public void noReminderWhenADayWasAddedOrRemindersAreOff() {
        // With nothing written, no reminder is posted, yet one analytics event is logged. With
        // reminders off, a second call logs none, so the count stays 1.
        assertNull(send(new AlarmReceiver(), 0));
        assertEquals(1, events());
        prefs().edit().putBoolean("hasAddedToday", false).putBoolean("reminderEnabled", false).commit();
        assertNull(send(new AlarmReceiver(), 0));
        assertEquals(1, events());
    }

    @Test
    public void briefingShowsYesterdaysStateAndNotes() {
        prefs().edit().putString("yesterdaysState", "good day").putString("notifDate", "December 16, 2026")
                .putString("yesterdaysDiary", "A walk by the sea").commit();
        Notification n = send(new AlarmReceiverBriefing(), 1);
        // The state's first letter is capitalised and joined to notifDate with ' on '.
        assertEquals("Good day on December 16, 2026", text(n, Notification.EXTRA_TITLE));
        assertEquals("A walk by the sea", text(n, Notification.EXTRA_TEXT));
    }

    @Test
    public void briefingPlaceholderForEmptyNotesAndNoneWhenOffOrNoDate() {
        prefs().edit().putString("notifDate", "none").commit();
        // A notifDate of 'none' means there is no yesterday to report, so nothing is posted.
        assertNull(send(new AlarmReceiverBriefing(), 1));
        prefs().edit().putString("notifDate", "May 2").putBoolean("briefingEnabled", false).commit();
        assertNull(send(new AlarmReceiverBriefing(), 1));
        prefs().edit().putBoolean("briefingEnabled", true).putString("yesterdaysDiary", "  ").commit();
        // Notes made only of spaces count as empty and get the placeholder text.
        assertEquals("You didn't add any notes", text(send(new AlarmReceiverBriefing(), 1), Notification.EXTRA_TEXT));
    }
}
