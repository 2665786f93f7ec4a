/*
 * Celebrates a reached streak. onCreate reads rowCount from the launching intent, shows it in the
 * description, picks a badge tier colour and label from it, and logs goal_reached. close shares a
 * text naming rowCount through the system chooser and logs goal_share. increaseGoal moves the
 * goalCustom preference to its next step, logs goal_increase and finishes. Pressing back also runs
 * increaseGoal, so leaving that way raises the goal too. mFirebaseAnalytics is set in onCreate and
 * used by every logging path.
 */
package com.peltaro.goodday;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GoalActivity extends AppCompatActivity {
    String rowCount;
    /**
     * Tier label chosen in onCreate; close shares rowCount, not this value.
     */
    String goalShare;
    TextView lblDesc;
    Button btnIncrease;
    Button btnClose;

    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean darkMode;

    /**
     * Colours the window, title and description to match darkMode, which onCreate reads before
     * calling this.
     */
    private void applyTheme() {
        TextView lblTitle = (TextView) findViewById(R.id.lblGoalTitle);
        TextView lblDesc = (TextView) findViewById(R.id.lblGoalDesc);

        if (darkMode) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkModeAccent));

            lblTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            lblDesc.setTextColor(getResources().getColor(R.color.colorWhiteTrans));
        } else {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.colorBg));

            lblTitle.setTextColor(getResources().getColor(R.color.colorBlack));
            lblDesc.setTextColor(getResources().getColor(R.color.colorDate));
        }
    }

    public void close(View view) {
        String shareBody = "I just reached my goal of " + rowCount + " good days in a row with the #GoodDay app! \n\napp.example/goodday";

        // The chooser launch is wrapped so that a failure shows its message in a toast instead of
        // crashing. The analytics event below is logged either way.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Good Day");
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "Share goal"));
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "goal_share");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "User shared goal");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "goal");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void increaseGoal(View view) {
        String gc = PreferenceManager.getDefaultSharedPreferences(this).getString("goalCustom", "7");
        // Step ladder: 5 goes to 7, 14 to 30, 30 to 90 and 90 to 180. Anything else, including the
        // default 7 and also 180, goes to 14.
        if (gc.trim().equals("5")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("goalCustom", "7").apply();
        } else if (gc.trim().equals("14")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("goalCustom", "30").apply();
        } else if (gc.trim().equals("30")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("goalCustom", "90").apply();
        } else if (gc.trim().equals("90")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("goalCustom", "180").apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("goalCustom", "14").apply();
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "goal_increase");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "User increased goal");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "goal");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        finish();
    }

    @Override
    public void onBackPressed() {
        // increaseGoal ignores its view argument, so null is accepted here. It already calls
        // finish, so the second finish has no further effect.
        increaseGoal(null);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);

        lblDesc = (TextView) findViewById(R.id.lblGoalDesc);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
        btnClose = (Button) findViewById(R.id.btnClose);
        LinearLayout badgeGoal = (LinearLayout) findViewById(R.id.badgeGoal);
        TextView badgeGoalDays = (TextView) findViewById(R.id.badgeGoalDays);
        // The badge background must be a GradientDrawable, or this cast throws ClassCastException.
        // setStroke below recolours its ring per tier.
        GradientDrawable greenRing = (GradientDrawable)badgeGoal.getBackground();

        darkMode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getBoolean("keyDarkmode", false);

        // Default used when the intent carries no extras at all.
        rowCount = "0";
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // If extras exist without a rowCount key, this yields null and Integer.parseInt below
            // throws. A non-numeric value also throws NumberFormatException.
            rowCount = bundle.getString("rowCount");
        }
        final String descPtOne = getResources().getString(R.string.goal_desc_pt1) + " ";
        final String descPtTwo = " " + getResources().getString(R.string.goal_desc_pt2);
        String descFull = descPtOne + rowCount + descPtTwo;
        lblDesc.setText(descFull);
        badgeGoalDays.setText(rowCount);
        // Parsed only to choose the badge tier; the description keeps the raw string.
        Integer badgeChecker = Integer.parseInt(rowCount);

        // Runs after darkMode has been read above, which applyTheme depends on.
        applyTheme();

        // The highest matching threshold wins: 45 gives the 30 tier, 10 gives 7, and 3 gives 5.
        // The badge text is replaced by the tier number, so a streak of 45 shows 30.
        if (badgeChecker >= 90) {
            greenRing.setStroke(12, getResources().getColor(R.color.badge5));
            badgeGoalDays.setTextColor(getResources().getColor(R.color.badge5));
            badgeGoalDays.setText("90");
            goalShare = "90";
        } else if (badgeChecker >= 30) {
            greenRing.setStroke(12, getResources().getColor(R.color.badge4));
            badgeGoalDays.setTextColor(getResources().getColor(R.color.badge4));
            badgeGoalDays.setText("30");
            goalShare = "30";
        } else if (badgeChecker >= 14) {
            greenRing.setStroke(12, getResources().getColor(R.color.badge3));
            badgeGoalDays.setTextColor(getResources().getColor(R.color.badge3));
            badgeGoalDays.setText("14");
            goalShare = "14";
        } else if (badgeChecker >= 7) {
            greenRing.setStroke(12, getResources().getColor(R.color.badge2));
            badgeGoalDays.setTextColor(getResources().getColor(R.color.badge2));
            badgeGoalDays.setText("7");
            goalShare = "7";
        } else {
            greenRing.setStroke(12, getResources().getColor(R.color.badge1));
            badgeGoalDays.setTextColor(getResources().getColor(R.color.badge1));
            badgeGoalDays.setText("5");
            goalShare = "5";
        }

        // Assigned before any logging. close and increaseGoal rely on this, and both are reachable
        // only after onCreate.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "goal_reached");
        // Uses rowCount, the actual streak, not the tier number.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "User reached goal of " + rowCount + " days");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "goal");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
