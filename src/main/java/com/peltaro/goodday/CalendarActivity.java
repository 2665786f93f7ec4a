/*
 * Prepares the calendar screen by loading the good, bad and neutral indicator drawables and
 * emptying the three day lists. The toolbar Up button is routed to the normal back behaviour.
 */
package com.peltaro.goodday;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;

import java.util.ArrayList;

public class CalendarActivity extends AppCompatActivity {

    DatabaseHelper myDb;
    Drawable goodDay;
    Drawable badDay;
    Drawable neutralDay;

    ArrayList<String> dayGoodbad = new ArrayList<String>();
    ArrayList<String> dayDiary = new ArrayList<String>();
    ArrayList<String> dayId = new ArrayList<String>();
    Integer dCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        goodDay = AppCompatResources.getDrawable(this, R.drawable.calendar_indicator_good);
        badDay = AppCompatResources.getDrawable(this, R.drawable.calendar_indicator_bad);
        neutralDay = AppCompatResources.getDrawable(this, R.drawable.calendar_indicator_neutral);
        dayGoodbad.clear();
        dayDiary.clear();
        dayId.clear();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
