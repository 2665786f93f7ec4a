/*
 * Shows the help screen, colours it from the stored dark-mode preference, and provides three click
 * handlers for the layout's buttons. onCreate sets the layout and enables the up arrow before
 * applyTheme runs, because applyTheme looks up views and the action bar, which exist only after
 * that. applyTheme makes one pass and picks one of two colour sets from the "keyDarkmode" flag;
 * the flag defaults to false, so a fresh install gets the light theme. guide writes "firstRun" as
 * true and closes the screen, while website and devPage each hand a fixed address to whatever app
 * handles ACTION_VIEW.
 */
package com.peltaro.goodday;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class HelpActivity extends AppCompatActivity {

    /**
     * Reads the preference on every call and restyles all six question labels, all six answer
     * labels, the read-more button, the action bar, the status bar and the window background. Both
     * branches set the same targets, so switching themes leaves nothing from the other colour set
     * behind.
     */
    private void applyTheme() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // getBoolean returns a primitive that is boxed here, and the later comparison with true
        // unboxes it. A missing key gives false, which selects the light branch.
        final Boolean darkMode = sp.getBoolean("keyDarkmode", false);
        final TextView lblQ1 =  (TextView) findViewById(R.id.lblQ1);
        final TextView lblQ2 =  (TextView) findViewById(R.id.lblQ2);
        final TextView lblQ3 =  (TextView) findViewById(R.id.lblQ3);
        final TextView lblQ4 =  (TextView) findViewById(R.id.lblQ4);
        final TextView lblQ5 =  (TextView) findViewById(R.id.lblQ5);
        final TextView lblQ6 =  (TextView) findViewById(R.id.lblQ6);

        final TextView lblA1 =  (TextView) findViewById(R.id.lblA1);
        final TextView lblA2 =  (TextView) findViewById(R.id.lblA2);
        final TextView lblA3 =  (TextView) findViewById(R.id.lblA3);
        final TextView lblA4 =  (TextView) findViewById(R.id.lblA4);
        final TextView lblA5 =  (TextView) findViewById(R.id.lblA5);
        final TextView lblA6 =  (TextView) findViewById(R.id.lblA6);

        final TextView lblCredit =  (TextView) findViewById(R.id.lblCredit);

        final Button btnReadmore =  (Button) findViewById(R.id.btnReadmore);

        Window window = getWindow();
        ActionBar actionBar = getSupportActionBar();

        //apply version number
        lblCredit.setText("Good Day " + getResources().getString(R.string.version) + " - Developed by Example Studio");

        // Dark branch: questions are plain white and answers and the button are a translucent
        // white, so each question stands out from its answer.
        if (darkMode == true) {
            lblQ1.setTextColor(getResources().getColor(R.color.colorWhite));
            lblQ2.setTextColor(getResources().getColor(R.color.colorWhite));
            lblQ3.setTextColor(getResources().getColor(R.color.colorWhite));
            lblQ4.setTextColor(getResources().getColor(R.color.colorWhite));
            lblQ5.setTextColor(getResources().getColor(R.color.colorWhite));
            lblQ6.setTextColor(getResources().getColor(R.color.colorWhite));

            lblA1.setTextColor(getResources().getColor(R.color.colorWhiteTrans));
            lblA2.setTextColor(getResources().getColor(R.color.colorWhiteTrans));
            lblA3.setTextColor(getResources().getColor(R.color.colorWhiteTrans));
            lblA4.setTextColor(getResources().getColor(R.color.colorWhiteTrans));
            lblA5.setTextColor(getResources().getColor(R.color.colorWhiteTrans));
            lblA6.setTextColor(getResources().getColor(R.color.colorWhiteTrans));

            btnReadmore.setTextColor(getResources().getColor(R.color.colorWhiteTrans));


            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkModeAccent));
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.darkMode)));
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            // The title is rebuilt as a SpannableString so its colour follows the theme. The span
            // runs from 0 to length, which covers all four characters of "Help".
            SpannableString s = new SpannableString("Help");
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorWhite)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(s);

            // SRC_ATOP keeps the arrow's own alpha while every visible pixel takes the theme
            // colour. The tinted drawable then replaces the up indicator that onCreate enabled.
            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
            upArrow.setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);

            // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their
            // default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.darkMode));
            }
            View decorView = getWindow().getDecorView();
            // On Marshmallow and later, clearing every system UI flag removes any light-status-bar
            // flag left by the light theme. On API 21 and 22 the same dark colour is simply set
            // again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // We want to change tint color to white again.
                decorView.setSystemUiVisibility(0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.darkMode));
            }
        } else {
            // Light branch: the same targets as the dark branch, this time with dark text colours
            // on a white bar.
            lblQ1.setTextColor(getResources().getColor(R.color.colorLightText));
            lblQ2.setTextColor(getResources().getColor(R.color.colorLightText));
            lblQ3.setTextColor(getResources().getColor(R.color.colorLightText));
            lblQ4.setTextColor(getResources().getColor(R.color.colorLightText));
            lblQ5.setTextColor(getResources().getColor(R.color.colorLightText));
            lblQ6.setTextColor(getResources().getColor(R.color.colorLightText));

            lblA1.setTextColor(getResources().getColor(R.color.colorTransDark));
            lblA2.setTextColor(getResources().getColor(R.color.colorTransDark));
            lblA3.setTextColor(getResources().getColor(R.color.colorTransDark));
            lblA4.setTextColor(getResources().getColor(R.color.colorTransDark));
            lblA5.setTextColor(getResources().getColor(R.color.colorTransDark));
            lblA6.setTextColor(getResources().getColor(R.color.colorTransDark));

            btnReadmore.setTextColor(getResources().getColor(R.color.colorTransDark));


            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorWhite)));
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            SpannableString s = new SpannableString("Help");
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(s);

            Drawable upArrow = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
            upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.colorWhite));
            }
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark status bar icons on the light background
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Before Marshmallow the status bar icons cannot be switched to dark, so the bar
                // gets colorCheck here instead of staying white under them.
                window.setStatusBarColor(getResources().getColor(R.color.colorCheck));
            }

            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.colorBg));


        }
    }

    /**
     * Layout click handler: public and taking a View, as onClick handlers must be. It only records
     * "firstRun" as true and closes the screen; acting on that flag happens outside this class.
     */
    public void guide(View view){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        sp.edit().putBoolean("firstRun", true).apply();

        finish();
    }

    /**
     * Opens the project page in any app that accepts ACTION_VIEW for a web address.
     */
    public void website(View view){
        Uri webpage = Uri.parse("https://studio.example/#4");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    };

    public void devPage(View view){
        Uri webpage = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before applyTheme, because applyTheme calls findViewById on these
        // views.
        setContentView(R.layout.activity_help);
        // Shows the up arrow. Taps on it are routed to onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyTheme();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
