/*
 * Saves a bad day with notes through the add screen and checks the stored fields. It then checks
 * that the main screen lists that day first.
 */
package com.peltaro.goodday;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding today's day: stored under today's id, then listed on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AddNewDayTest {
    @Test
    public void savedBadDayIsStoredAndListed() {
        // Before anyone is signed in, the screen closes as soon as it opens.
        assertTrue(Robolectric.setupActivity(AddNewDay.class).isFinishing());
        String uid = Fixtures.signedIn();
        AddNewDay add = Robolectric.setupActivity(AddNewDay.class);
        add.findViewById(R.id.radioBad).performClick();
        ((EditText) add.findViewById(R.id.txtNotes)).setText("Rain all day");
        add.findViewById(R.id.btnSave).performClick();
        assertTrue(add.isFinishing());
        DocumentSnapshot day = FirebaseFirestore.getInstance().collection("users").document(uid).collection("days")
                .document(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())).get().getResult();
        // The type is 2 for bad, and it reads back as a Long.
        assertEquals(2L, day.get("type"));
        assertEquals("Rain all day", day.getString("content"));
        // No picture is attached, so the field holds an empty string.
        assertEquals("", day.getString("picture"));
        assertEquals(uid, day.getString("author_id"));
        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.recyclerDays);
        // With the card style at its default, the title shows in upper case.
        assertEquals("BAD DAY", ((TextView) list.getChildAt(0).findViewById(R.id.cardTitle)).getText().toString());
    }
}
