package com.peltaro.goodday;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Test data: a signed-in user, and days in the document store as AddNewDay writes them. */
final class Fixtures {
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Signs in the local account past the intro and the migration, as after a first run. */
    static String signedIn() {
        FirebaseAuth.getInstance().signInLocal();
        prefs().edit().putBoolean("firstRunNew", false).putBoolean("firstRunMigrate", false).apply();
        return FirebaseAuth.getInstance().getUid();
    }

    /** Stores a day of this type (1 good, 2 bad, 3 neutral) dated daysAgo days back. */
    static void day(int daysAgo, int type, String content) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -daysAgo);
        String userID = FirebaseAuth.getInstance().getUid();
        Map<String, Object> day = new HashMap<>();
        day.put("type", type);
        day.put("content", content);
        day.put("picture", "");
        day.put("date", date.getTime());
        day.put("author_id", userID);
        FirebaseFirestore.getInstance().collection("users").document(userID).collection("days")
                .document(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date.getTime())).set(day);
    }
}
