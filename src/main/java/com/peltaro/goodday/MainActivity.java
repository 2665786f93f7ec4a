/*
 * Decides on each resume which screen the user needs, shows the user's days and keeps the shared
 * prefs up to date. onResume sends the user to the intro (request 1) when the first run is
 * pending, nobody is signed in or the guide was asked for again. Otherwise it opens the migration
 * (request 2) while local days remain unmigrated, or loads the days from Firestore. showDays turns
 * the days, newest first, into five parallel lists for DayAdapter. It then writes the counts and
 * the facts about today and yesterday into the default prefs, and opens GoalActivity when the run
 * of good days reaches the goal. onCreate schedules two daily alarms.
 */
package com.peltaro.goodday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The start: sends a new user through the intro and the migration, lists the user's days as cards,
 * keeps the counts and yesterday's day that the other screens and the receivers read, and
 * schedules the reminder and the briefing.
 */
public class MainActivity extends AppCompatActivity {
    FirebaseAuth mAuth;
    UserDatabase GD = new UserDatabase();
    RecyclerView recyclerDays;
    CircularImageView userPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerDays = (RecyclerView) findViewById(R.id.recyclerDays);
        userPic = (CircularImageView) findViewById(R.id.userPic);
        mAuth = FirebaseAuth.getInstance();

        // The evening reminder at 20:00 and the morning briefing at 9:00, every day
        scheduleDaily(AlarmReceiver.class, 20);
        scheduleDaily(AlarmReceiverBriefing.class, 9);
    }

    /**
     * Picks the next time the clock reads hour:00:00. At 21:30, for example, both the 20:00 and
     * the 9:00 alarm are moved to the next day. The alarm then repeats daily, and the system may
     * deliver it late because it is inexact.
     */
    private void scheduleDaily(Class<?> receiver, int hour) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        if (at.before(Calendar.getInstance())) {
            at.add(Calendar.DATE, 1);
        }
        // The hour doubles as the request code, so the two receivers get separate PendingIntents.
        // FLAG_UPDATE_CURRENT makes a later onCreate replace an existing alarm rather than add
        // another.
        PendingIntent pending = PendingIntent.getBroadcast(this, hour, new Intent(this, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }

    /**
     * Runs again whenever the screen comes back, so the list follows the intro, the migration, a
     * new day and a settings change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean darkMode = sp.getBoolean("keyDarkmode", false);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(darkMode ? R.color.darkModeAccent : R.color.colorBg));

        FirebaseUser user = mAuth.getCurrentUser();
        // The checks run in order: intro first, then migration, then the list. The list branch is
        // only reached with a non-null user.
        if (sp.getBoolean("firstRunNew", true) || user == null || sp.getBoolean("firstRun", false)) {
            // Help's "Show the guide again" asks for the intro once
            sp.edit().putBoolean("firstRun", false).apply();
            startActivityForResult(new Intent(this, IntroActivity.class), 1);
        } else if (sp.getBoolean("firstRunMigrate", true) && hasLocalDays()) {
            startActivityForResult(new Intent(this, MigrateActivity.class), 2);
        } else {
            GD.setUser(user);
            GD.getMembership(this, user.getUid(), userPic);
            Glide.with(this).load(user.getPhotoUrl()).into(userPic);
            loadDays(user.getUid());
        }
    }

    /**
     * Opens the local database only to count its rows, and closes both the cursor and the helper
     * before returning.
     */
    private boolean hasLocalDays() {
        DatabaseHelper myDb = new DatabaseHelper(this);
        Cursor localDays = myDb.getAllData();
        boolean hasDays = localDays.getCount() > 0;
        localDays.close();
        myDb.close();
        return hasDays;
    }

    /**
     * Only success is handled; if the query fails, the list keeps whatever it showed before.
     */
    private void loadDays(String userID) {
        FirebaseFirestore.getInstance().collection("users").document(userID).collection("days")
                .orderBy("date", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot days) {
                        showDays(days);
                    }
                });
    }

    /**
     * The five lists must stay the same length, because index i across all of them describes one
     * card.
     */
    private void showDays(QuerySnapshot days) {
        ArrayList<String> dayGoodbad = new ArrayList<>();
        ArrayList<String> dayDate = new ArrayList<>();
        ArrayList<String> dayDiary = new ArrayList<>();
        ArrayList<String> dayId = new ArrayList<>();
        ArrayList<String> picUrl = new ArrayList<>();

        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        String todayID = formatYMD.format(new Date());
        String yesterdayID = formatYMD.format(yesterday.getTime());

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        // These are reset before the loop, so values left from an earlier load are cleared when no
        // day is dated today or yesterday.
        editor.putBoolean("hasAddedToday", false);
        editor.putString("notifDate", "none");
        int good = 0, bad = 0, neutral = 0, rowCount = 0;
        // Stays true only while every day from the newest down is good. For the types 1, 1, 1, 2,
        // 1 this gives rowCount 3.
        boolean inRow = true;

        // Newest first, so the good days in a row are counted from the top
        for (DocumentSnapshot day : days) {
            // The number is read through Number because the stored integer comes back as a Long.
            long type = ((Number) day.get("type")).longValue();
            String title = type == 1 ? "Good day" : type == 2 ? "Bad day" : "Neutral day";
            Date date = (Date) day.get("date");
            String content = day.getString("content") == null ? "" : day.getString("content");
            String picture = day.getString("picture");

            dayGoodbad.add(title);
            dayDate.add(date.toString());
            dayDiary.add(content);
            dayId.add(day.getId());
            // "0" marks a card without a picture, the same marker the empty-list row uses.
            picUrl.add(picture == null || picture.isEmpty() ? "0" : picture);

            if (type == 1) good++;
            else if (type == 2) bad++;
            else neutral++;
            inRow = inRow && type == 1;
            if (inRow) rowCount++;

            // The date is formatted in the same time zone and form as the ids, so it matches
            // todayID or yesterdayID when it falls on those days.
            String dayID = formatYMD.format(date);
            if (dayID.equals(todayID)) {
                editor.putBoolean("hasAddedToday", true);
            } else if (dayID.equals(yesterdayID)) {
                // For example, "Bad day" is stored as "bad day".
                editor.putString("yesterdaysState", title.toLowerCase(Locale.US));
                editor.putString("yesterdaysDiary", content);
                editor.putString("notifDate", new SimpleDateFormat("MMMM d, y", Locale.US).format(date));
            }
        }
        // One apply writes the counts together with the today and yesterday values set during the
        // loop.
        editor.putInt("gdCount", good).putInt("bdCount", bad).putInt("ndCount", neutral).apply();

        // With no days at all, a single row with id "null" and empty title and date carries only
        // the hint text.
        if (dayId.isEmpty()) {
            // A text-only row
            dayGoodbad.add("");
            dayDate.add("");
            dayDiary.add("No days yet. Tap \"Add today\" to add your first day.");
            dayId.add("null");
            picUrl.add("0");
        }
        recyclerDays.setAdapter(new DayAdapter(dayGoodbad, dayDate, dayDiary, dayId, picUrl));

        // The goal defaults to "7" and is trimmed before parsing. The goal screen opens on every
        // resume while the run is at least this long.
        String goal = sp.getString("goalCustom", "7");
        if (rowCount >= Integer.parseInt(goal.trim())) {
            startActivity(new Intent(this, GoalActivity.class).putExtra("rowCount", String.valueOf(rowCount)));
        }
    }

    public void addDay(View view) {
        startActivity(new Intent(this, AddNewDay.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Items that map to no screen get null and fall through to the default handling.
        Class<?> screen = id == R.id.action_calendar ? CalendarActivity.class
                : id == R.id.action_profile ? ProfileActivity.class
                : id == R.id.action_premium ? PremiumActivity.class
                : id == R.id.action_ads ? AdActivity.class
                : id == R.id.action_settings ? SettingsFragment.class
                : id == R.id.action_help ? HelpActivity.class : null;
        if (screen == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }
}
