/*
 * Drives MigrateActivity under Robolectric and checks two places: the local days table, which the
 * test fills straight through DatabaseHelper, and the store's users/{uid}/days documents, which it
 * reads back. Each test signs in and inserts its rows before setupActivity, then clicks a button
 * and checks both places. The day index i is the shared key in the helpers. It picks the date, the
 * type and the notes, and the stored document id is built from the same day of the month.
 */
package com.peltaro.goodday;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Looper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Moving the local days to the store, or deleting them on start over. */
@RunWith(RobolectricTestRunner.class)
public class MigrateActivityTest {
    private final DatabaseHelper local = new DatabaseHelper(RuntimeEnvironment.getApplication());
    /**
     * Picked by i % 3, so i = 0, 1, 2 give GOOD, BAD, MEH; the first test expects them stored as
     * types 1, 2 and 3.
     */
    private final String[] types = {"GOOD", "BAD", "MEH"};

    private Date date(int i) {
        // GregorianCalendar months are zero-based, so month 2 is March and i = 0 gives noon on day
        // 5 of that month.
        return new GregorianCalendar(2019, 2, 5 + i, 12, 0).getTime();
    }

    private void insert(int i) {
        ContentValues row = new ContentValues();
        // The date goes in as Date.toString() text, yet the first test expects the migrated value
        // to equal the original Date, so that text must turn back into the same instant.
        row.put("DATE", date(i).toString());
        row.put("TYPE", types[i % 3]);
        row.put("NOTES", "notes " + i);
        local.getWritableDatabase().insert(DatabaseHelper.TABLE_NAME, null, row);
    }

    private DocumentSnapshot stored(int i) {
        // Document ids follow the day of the month: i = 0 gives 20190305. The pattern forms an
        // eight-digit id only while 5 + i is a single digit, as in these tests.
        return FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getUid()).collection("days").document("2019030" + (5 + i)).get().getResult();
    }

    private long rows() {
        return DatabaseUtils.queryNumEntries(local.getReadableDatabase(), DatabaseHelper.TABLE_NAME);
    }

    @Test
    public void migrateCopiesEachLocalDayAndEmptiesTheTable() {
        FirebaseAuth.getInstance().signInLocal();
        for (int i = 0; i < 3; i++) insert(i);
        MigrateActivity migrate = Robolectric.setupActivity(MigrateActivity.class);
        migrate.findViewById(R.id.btnMigrate).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1L, stored(i).get("type"));
            assertEquals("notes " + i, stored(i).getString("content"));
            assertEquals(date(i), stored(i).get("date"));
        }
        assertEquals(0, rows());
        assertFalse(Fixtures.prefs().getBoolean("firstRunMigrate", true));
        assertTrue(migrate.isFinishing());
        assertEquals(RESULT_OK, shadowOf(migrate).getResultCode());
    }

    @Test
    public void aRefusedUploadKeepsTheLocalDaysAndTheMigrationPending() {
        FirebaseAuth.getInstance().signInLocal();
        // 501 rows is one more than the 500 writes Firestore allows in one batch, so the upload is
        // refused.
        for (int i = 0; i < 501; i++) insert(i);
        MigrateActivity migrate = Robolectric.setupActivity(MigrateActivity.class);
        migrate.findViewById(R.id.btnMigrate).performClick();
        // Not even the first day is written, so a refused upload leaves no partial copy; the flag,
        // read with default true, must still be true.
        assertFalse(stored(0).exists());
        assertEquals(501, rows());
        assertTrue(Fixtures.prefs().getBoolean("firstRunMigrate", true));
        assertFalse(migrate.isFinishing());
    }

    @Test
    public void startOverDeletesLocalDaysOnlyOnceConfirmed() {
        FirebaseAuth.getInstance().signInLocal();
        insert(0);
        MigrateActivity migrate = Robolectric.setupActivity(MigrateActivity.class);
        migrate.findViewById(R.id.btnStartover).performClick();
        // The first tap only opens the confirmation dialog; the row stays until the positive
        // button is pressed.
        assertEquals(1, rows());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's click posted to the main looper before the table is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows());
        // Start over deletes locally and writes nothing to the store.
        assertFalse(stored(0).exists());
        assertTrue(migrate.isFinishing());
    }
}
