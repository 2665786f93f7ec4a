package com.peltaro.goodday;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local days database of the app's local-only era, kept so that MigrateActivity can copy its
 * days to Firestore. Columns: ID, DATE (as Date.toString gives it), TYPE ("GOOD", "BAD" or another
 * label) and NOTES.
 */
class DatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "goodday.db";
    static final String TABLE_NAME = "days";

    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, DATE TEXT, TYPE TEXT, NOTES TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    Cursor getAllData() {
        return getWritableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }

    /**
     * Deletes the day with this id; "null" deletes every day.
     */
    Integer deleteData(String id) {
        if (id.equals("null")) {
            return getWritableDatabase().delete(TABLE_NAME, null, null);
        }
        return getWritableDatabase().delete(TABLE_NAME, "ID = ?", new String[]{id});
    }
}
