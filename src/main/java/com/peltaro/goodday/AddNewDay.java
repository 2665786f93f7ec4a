package com.peltaro.goodday;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Records today as a good, bad or neutral day with notes, at users/{uid}/days/{yyyyMMdd} with the
 * fields MigrateActivity writes, then goes back to the list.
 */
public class AddNewDay extends android.support.v7.app.d {
    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_day);
        mAuth = FirebaseAuth.getInstance();
        if (mAuth.a() == null) {
            finish();
        }
    }

    public void saveDay(View view) {
        int checked = ((RadioGroup) findViewById(R.id.radioType)).getCheckedRadioButtonId();
        // 1 good, 2 bad, 3 neutral, as MigrateActivity maps the local labels
        int type = checked == R.id.radioGood ? 1 : checked == R.id.radioBad ? 2 : 3;
        Date now = new Date();
        String userID = mAuth.a().a();

        Map<String, Object> day = new HashMap<>();
        day.put("type", type);
        day.put("content", ((EditText) findViewById(R.id.txtNotes)).getText().toString());
        day.put("picture", "");
        day.put("date", now);
        day.put("author_id", userID);

        String dayID = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        com.google.firebase.firestore.g.a().a("users").a(userID).a("days").a(dayID).a(day)
                .a(new com.google.android.gms.d.d<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        finish();
                    }
                })
                .a(new com.google.android.gms.d.c() {
                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(AddNewDay.this, "Unable to save your day", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
