/*
 * Checks MainActivity's rules against a signed-in local account and days stored through Fixtures.
 * It covers routing to the migration while local rows exist and the lone hint row when there are
 * no days. It checks the counts, today's flag and yesterday's values written to the prefs. It
 * checks that the goal screen opens only once the run of good days reaches goalCustom. It also
 * checks that the two daily alarms are scheduled and that every menu item opens its screen.
 */
package com.peltaro.goodday;

import static com.peltaro.goodday.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The rules of the main screen: first-run routing, the prefs it keeps, the goal, alarms, menu. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
    private static MainActivity main() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Unlike Fixtures.signedIn, this leaves firstRunMigrate at its default true, so the routing
     * then depends only on whether local rows exist.
     */
    private static void firstRunDone() {
        FirebaseAuth.getInstance().signInLocal();
        prefs().edit().putBoolean("firstRunNew", false).apply();
    }

    @Test
    public void localDaysOnFirstRunOpenTheMigration() {
        firstRunDone();
        ContentValues row = new ContentValues();
        row.put("DATE", new java.util.Date().toString());
        row.put("TYPE", "GOOD");
        DatabaseHelper local = new DatabaseHelper(RuntimeEnvironment.getApplication());
        local.getWritableDatabase().insert(DatabaseHelper.TABLE_NAME, null, row);
        local.close();
        assertEquals(MigrateActivity.class.getName(), next(main()).getComponent().getClassName());
    }

    @Test
    public void withoutLocalOrStoredDaysTheListShowsOnlyTheHint() {
        firstRunDone();
        MainActivity main = main();
        // With no local rows and no stored days, nothing else is started.
        assertNull(next(main));
        RecyclerView list = main.findViewById(R.id.recyclerDays);
        assertEquals(1, list.getChildCount());
        TextView hint = list.getChildAt(0).findViewById(R.id.cardDiary);
        assertTrue(hint.getText().toString().startsWith("No days yet"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cardTitle).getVisibility());
    }

    @Test
    public void loadedDaysSetCountsTodayAndYesterday() {
        signedIn();
        day(2, 3, "Old");
        day(3, 3, "");
        // These stale values must be reset, because neither stored day falls on today or
        // yesterday.
        prefs().edit().putBoolean("hasAddedToday", true).putString("notifDate", "stale").apply();
        main();
        assertFalse(prefs().getBoolean("hasAddedToday", true));
        assertEquals("none", prefs().getString("notifDate", null));
        day(0, 1, "Sun");
        day(1, 2, "Rain");
        main();
        // The four days give 1 good, 1 bad and 2 neutral.
        assertEquals(1, prefs().getInt("gdCount", 0));
        assertEquals(1, prefs().getInt("bdCount", 0));
        assertEquals(2, prefs().getInt("ndCount", 0));
        assertTrue(prefs().getBoolean("hasAddedToday", false));
        assertEquals("bad day", prefs().getString("yesterdaysState", null));
        assertEquals("Rain", prefs().getString("yesterdaysDiary", null));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        assertEquals(new SimpleDateFormat("MMMM d, y", Locale.US).format(yesterday.getTime()), prefs().getString("notifDate", null));
    }

    @Test
    public void goodDaysInARowReachingTheGoalOpenTheGoal() {
        signedIn();
        // Day 3 is bad, so the run from today is 3 good days (0, 1 and 2). That is below the
        // default goal 7, but it meets goalCustom 3.
        for (int i = 0; i < 10; i++) day(i, i == 3 ? 2 : 1, "");
        assertNull(next(main()));
        prefs().edit().putString("goalCustom", "3").apply();
        Intent goal = next(main());
        assertEquals(GoalActivity.class.getName(), goal.getComponent().getClassName());
        assertEquals("3", goal.getStringExtra("rowCount"));
    }

    @Test
    public void remindersAreScheduledAndTheMenuOpensEachScreen() {
        signedIn();
        MainActivity main = main();
        long now = System.currentTimeMillis();
        Calendar at = Calendar.getInstance();
        for (ScheduledAlarm alarm : shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(receiver.equals(AlarmReceiverBriefing.class.getName()) ? 9 : 20, at.get(Calendar.HOUR_OF_DAY));
            // Each alarm falls within the next day and repeats daily. The 9:00 time is for the
            // briefing and 20:00 is for the reminder.
            assertTrue(alarm.getTriggerAtMs() > now - 1000 && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }
        // Different request codes keep the two alarms separate.
        assertEquals(2, shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        Class<?>[] screens = {CalendarActivity.class, ProfileActivity.class, PremiumActivity.class,
                AdActivity.class, SettingsFragment.class, HelpActivity.class};
        assertEquals(screens.length, menu.size());
        // The menu items are checked in order, and each must be handled and open its matching
        // screen.
        for (int i = 0; i < screens.length; i++) {
            assertTrue(main.onOptionsItemSelected(menu.getItem(i)));
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }
}
