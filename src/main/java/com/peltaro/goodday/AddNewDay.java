/*
 * Saves the signed-in user's entry for the current day to Firestore and then closes. The entry is
 * stored under users/{uid}/days/{date id}. onCreate closes the screen at once when nobody is
 * signed in. saveDay reads the checked radio button and the notes into a map and writes it. The
 * screen closes only when the write succeeds.
 */
package com.peltaro.goodday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Records today as a good, bad or neutral day with notes, at users/{uid}/days/{yyyyMMdd} with the
 * fields MigrateActivity writes, then goes back to the list.
 */
public class AddNewDay extends AppCompatActivity {
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_day);
        mAuth = FirebaseAuth.getInstance();
        if (mAuth.getCurrentUser() == null) {
            // saveDay takes the uid from the current user, so without one the screen is closed
            // before anything can be saved.
            finish();
        }
    }

    public void saveDay(View view) {
        // This is -1 when no button is checked, and the next line then falls through to 3, so an
        // unchosen day is saved as neutral.
        int checked = ((RadioGroup) findViewById(R.id.radioType)).getCheckedRadioButtonId();
        // 1 good, 2 bad, 3 neutral, as MigrateActivity maps the local labels
        int type = checked == R.id.radioGood ? 1 : checked == R.id.radioBad ? 2 : 3;
        Date now = new Date();
        String userID = mAuth.getCurrentUser().getUid();

        Map<String, Object> day = new HashMap<>();
        day.put("type", type);
        day.put("content", ((EditText) findViewById(R.id.txtNotes)).getText().toString());
        day.put("picture", "");
        day.put("date", now);
        day.put("author_id", userID);

        // The id is the date in the device's time zone, in the same yyyyMMdd form MainActivity
        // uses for today and yesterday. Because set replaces the whole document, a second save on
        // the same day overwrites the first one.
        String dayID = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        FirebaseFirestore.getInstance().collection("users").document(userID).collection("days").document(dayID).set(day)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Closing only on success keeps the notes on screen after a failed write,
                        // so the user can save again.
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(AddNewDay.this, "Unable to save your day", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
