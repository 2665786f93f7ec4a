/*
 * Shows the signed-in user's profile screen: name, photo, membership tier, day counts, five streak
 * badges and a two-week rating bar. onCreate finds the views and loads the good, bad and neutral
 * day counts from default shared preferences. It then greys all five badges, colours the ones
 * earned by the good-day count, and starts two Firestore reads, one for membership and one for the
 * latest 14 day documents, whose callbacks update the views when they arrive. Tapping a badge
 * moves the selection indicator and shows that badge's reward text, and the share button sends the
 * counts as plain text. Colours follow the keyDarkmode preference.
 */
package com.peltaro.goodday;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.CardView;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.Locale;

public class ProfileActivity extends AppCompatActivity {
    ViewGroup rootLayout;
    private TextView profileTitle, profileExtra, ratingExtra;
    FirebaseAuth mAuth;
    private TextView badgeReward;
    /**
     * Backgrounds of the five badge views, taken from the layout in onCreate; their stroke colour
     * is what marks a badge as earned or greyed out.
     */
    private GradientDrawable badgeDrawable1, badgeDrawable2, badgeDrawable3, badgeDrawable4, badgeDrawable5;
    private RoundCornerProgressBar ratingProgress;
    private TextView badgeText1, badgeText2, badgeText3, badgeText4, badgeText5;
    private CircularImageView userPicProfile;

    /**
     * gdCount, bdCount and ndCount are read from preferences in onCreate and must be set before
     * setBadges, setRating or shareBtn unbox them; gdCount14 and bdCount14 start at 0 and are
     * running totals that setRating adds to for each fetched day document.
     */
    private Integer gdCount, gdCount14 = 0, bdCount14 = 0, ndCount, bdCount ;
    private TextView badgeGoodDays, badgeBadDays, badgeStreakDays;
    private LinearLayout badge1, badge2, badge3, badge4, badge5;
    /**
     * Badge indicators: at most one is visible after badgeClick, marking the badge whose reward
     * text is shown.
     */
    private View badgeIndicator1, badgeIndicator2, badgeIndicator3, badgeIndicator4, badgeIndicator5;
    private ImageView imgReward;

    private FirebaseFirestore db;

    /**
     * Recolours the window, text, cards and progress bar for dark or light mode; it reads the
     * fields found in onCreate, so it has to run after they are assigned, which is why onCreate
     * calls it last.
     */
    private void applyTheme(){
        Boolean darkModeOn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("keyDarkmode", false);

        // This local lookup of the reward text shadows the badgeReward field.
        TextView badgeReward = findViewById(R.id.badgeReward);
        CardView badgeCard = findViewById(R.id.cardBadges);
        CardView statsCard = findViewById(R.id.cardStats);
        View cardHeader = findViewById(R.id.cardHeader);
        Window window = getWindow();

        if(darkModeOn){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.darkModeAccent));
            profileTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            profileExtra.setTextColor(getResources().getColor(R.color.colorWhiteTrans));
            ratingExtra.setTextColor(getResources().getColor(R.color.colorWhiteTrans));
            badgeReward.setTextColor(getResources().getColor(R.color.darkModeDate));
            badgeCard.setCardBackgroundColor(getResources().getColor(R.color.darkModeCardGray));
            statsCard.setCardBackgroundColor(getResources().getColor(R.color.darkModeCardGray));
            cardHeader.setBackgroundColor(getResources().getColor(R.color.darkModeCardHeader));
            ratingProgress.setProgressBackgroundColor(getResources().getColor(R.color.darkModeCardGray));

            if (Build.VERSION.SDK_INT >= 21) {window.setStatusBarColor(getResources().getColor(R.color.darkModeAccent));}
            // Clearing the system UI flags removes the dark-icon flag the light theme sets below,
            // so status bar icons are drawn light on the dark background.
            if (Build.VERSION.SDK_INT >= 23) getWindow().getDecorView().setSystemUiVisibility(0);
            else if (Build.VERSION.SDK_INT >= 21) window.setStatusBarColor(getResources().getColor(R.color.darkModeAccent));

        }else{
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.colorBg));
            profileTitle.setTextColor(getResources().getColor(R.color.colorDarkGray));
            profileExtra.setTextColor(getResources().getColor(R.color.colorTransDark));
            ratingExtra.setTextColor(getResources().getColor(R.color.colorTransDark));
            badgeReward.setTextColor(getResources().getColor(R.color.colorTransDark));
            badgeCard.setCardBackgroundColor(getResources().getColor(R.color.colorWhite));
            statsCard.setCardBackgroundColor(getResources().getColor(R.color.colorWhite));
            cardHeader.setBackgroundColor(getResources().getColor(R.color.cardGray));
            ratingProgress.setProgressBackgroundColor(getResources().getColor(R.color.cardGray));

            if (Build.VERSION.SDK_INT >= 21){window.setStatusBarColor(getResources().getColor(R.color.colorBg));}
            // 8192: dark status bar icons on the light background
            if (Build.VERSION.SDK_INT >= 23) getWindow().getDecorView().setSystemUiVisibility(8192);
            else if (Build.VERSION.SDK_INT >= 21) window.setStatusBarColor(getResources().getColor(R.color.colorCheck));
        }
    }


    /**
     * Maps a badge's day threshold to its reward string and shows it; values other than 3, 5, 7
     * and 14 all fall through to the 30-day reward.
     */
    public void animateReward(int dayNumber) {

        String reward = "";
        // The delayed transition must start before setText so the layout change caused by the new
        // text is animated.
        TransitionManager.beginDelayedTransition(rootLayout);

        if(dayNumber == 3){
            reward = getResources().getString(R.string.reward_3days);
        }else if(dayNumber == 5){
            reward = getResources().getString(R.string.reward_5days);
        }else if(dayNumber == 7){
            reward = getResources().getString(R.string.reward_7days);
        }else if(dayNumber == 14){
            reward = getResources().getString(R.string.reward_14days);
        }else{
            reward = getResources().getString(R.string.reward_30days);
        }

        badgeReward.setText(reward);
    }

    /**
     * Click handler for the badges: each badge view carries its day threshold as a tag, and
     * trimming lets the tag carry surrounding spaces.
     */
    public void badgeClick(View view) {
        String tag = (String) view.getTag();
        int clickedIndicator = 0;

        // Each branch first hides all indicators, then shows only the one for the tapped badge, so
        // exactly one stays visible; a tag that matches none of 3, 5, 7 or 14 selects the fifth,
        // 30-day badge.
        if(tag.trim().equals("3")){
            deactivateIndicator();
            badgeIndicator1.setVisibility(View.VISIBLE);
            clickedIndicator = 3;
        }else if(tag.trim().equals("5")){
            deactivateIndicator();
            badgeIndicator2.setVisibility(View.VISIBLE);
            clickedIndicator = 5;
        }else if(tag.trim().equals("7")){
            deactivateIndicator();
            badgeIndicator3.setVisibility(View.VISIBLE);
            clickedIndicator = 7;
        }else if(tag.trim().equals("14")){
            deactivateIndicator();
            badgeIndicator4.setVisibility(View.VISIBLE);
            clickedIndicator = 14;
        }else{
            deactivateIndicator();
            badgeIndicator5.setVisibility(View.VISIBLE);
            clickedIndicator = 30;
        }

        animateReward(clickedIndicator);
    }

    /**
     * Paints all five badges grey with a 6-pixel stroke in the colour for the current mode;
     * setBadges then repaints only the earned ones, so this must run first.
     */
    public void deactivateBadges() {
        Boolean darkModeOn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("keyDarkmode", false);

        if(darkModeOn){
            badgeDrawable1.setStroke(6, getResources().getColor(R.color.badgeDeactivatedDark));
            badgeDrawable2.setStroke(6, getResources().getColor(R.color.badgeDeactivatedDark));
            badgeDrawable3.setStroke(6, getResources().getColor(R.color.badgeDeactivatedDark));
            badgeDrawable4.setStroke(6, getResources().getColor(R.color.badgeDeactivatedDark));
            badgeDrawable5.setStroke(6, getResources().getColor(R.color.badgeDeactivatedDark));

            badgeText1.setTextColor(getResources().getColor(R.color.badgeDeactivatedDark));
            badgeText2.setTextColor(getResources().getColor(R.color.badgeDeactivatedDark));
            badgeText3.setTextColor(getResources().getColor(R.color.badgeDeactivatedDark));
            badgeText4.setTextColor(getResources().getColor(R.color.badgeDeactivatedDark));
            badgeText5.setTextColor(getResources().getColor(R.color.badgeDeactivatedDark));
        }else{
            badgeDrawable1.setStroke(6, getResources().getColor(R.color.badgeDeactivated));
            badgeDrawable2.setStroke(6, getResources().getColor(R.color.badgeDeactivated));
            badgeDrawable3.setStroke(6, getResources().getColor(R.color.badgeDeactivated));
            badgeDrawable4.setStroke(6, getResources().getColor(R.color.badgeDeactivated));
            badgeDrawable5.setStroke(6, getResources().getColor(R.color.badgeDeactivated));

            badgeText1.setTextColor(getResources().getColor(R.color.badgeDeactivated));
            badgeText2.setTextColor(getResources().getColor(R.color.badgeDeactivated));
            badgeText3.setTextColor(getResources().getColor(R.color.badgeDeactivated));
            badgeText4.setTextColor(getResources().getColor(R.color.badgeDeactivated));
            badgeText5.setTextColor(getResources().getColor(R.color.badgeDeactivated));
        }
    }

    /**
     * Hides every indicator with GONE, which also removes it from the layout rather than just
     * making it invisible.
     */
    public void deactivateIndicator() {
        this.badgeIndicator1.setVisibility(View.GONE);
        this.badgeIndicator2.setVisibility(View.GONE);
        this.badgeIndicator3.setVisibility(View.GONE);
        this.badgeIndicator4.setVisibility(View.GONE);
        this.badgeIndicator5.setVisibility(View.GONE);
    }

    /**
     * Reads the user's document from the users collection and turns its membership field into the
     * photo border, the subtitle text and the premium flag in default shared preferences.
     */
    public void getMembership(){
        db.collection("users")
                .document(mAuth.getCurrentUser().getUid())
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(final DocumentSnapshot snapshot) {
                        switch(snapshot.getString("membership")) {
                            case "employee":
                                // The employee and premium tiers both store premium as true and
                                // draw a 6-pixel coloured border; any other value stores false and
                                // a 1-pixel transparent border.
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("premium", true).apply();
                                userPicProfile.setBorderColor(getResources().getColor(R.color.peltaro));
                                userPicProfile.setBorderWidth(6);
                                profileExtra.setText("Examplesoft employee");
                                break;
                            case "premium":
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("premium", true).apply();
                                userPicProfile.setBorderColor(getResources().getColor(R.color.premium));
                                userPicProfile.setBorderWidth(6);
                                profileExtra.setText("Premium user");
                                break;
                            default:
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("premium", false).apply();
                                userPicProfile.setBorderColor(getResources().getColor(R.color.transparent));
                                userPicProfile.setBorderWidth(1);
                                profileExtra.setText("Standard user");
                                break;
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // When the read fails, the subtitle shows the user as offline instead of a
                        // tier.
                        profileExtra.setText("Offline");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before any findViewById call below, or they would return
        // null.
        setContentView(R.layout.activity_profile);

        db = FirebaseFirestore.getInstance();

        mAuth = FirebaseAuth.getInstance();

        badgeStreakDays = findViewById(R.id.badgeStreakDays);
        badgeGoodDays = findViewById(R.id.badgeGoodDays);
        badgeBadDays = findViewById(R.id.badgeBadDays);
        rootLayout = findViewById(R.id.rootLayourProfile);

        profileTitle = findViewById(R.id.profileTitle);
        profileExtra = findViewById(R.id.profileExtra);
        ratingExtra = findViewById(R.id.ratingExtra);
        ratingProgress = findViewById(R.id.ratingProgress);
        userPicProfile = findViewById(R.id.userPicProfile);

        // With no signed-in user the screen closes at once; the return keeps the rest of onCreate
        // from running, including getMembership and setRating, which need the user's uid.
        if(mAuth.getCurrentUser() != null) {
            profileTitle.setText(mAuth.getCurrentUser().getDisplayName());

            Uri photoUrl = mAuth.getCurrentUser().getPhotoUrl();
            // Glide loads the account photo asynchronously into the circular image view.
            Glide.with(getApplicationContext()).load(photoUrl).into(userPicProfile);
        }
        else {
            finish();
            return;
        }

        badge1 = findViewById(R.id.badgeBack);
        badge2 = findViewById(R.id.badgeBack2);
        badge3 = findViewById(R.id.badgeBack3);
        badge4 = findViewById(R.id.badgeBack4);
        badge5 = findViewById(R.id.badgeBack5);

        badgeIndicator1 = findViewById(R.id.badgeIndicator);
        badgeIndicator2 = findViewById(R.id.badgeIndicator2);
        badgeIndicator3 = findViewById(R.id.badgeIndicator3);
        badgeIndicator4 = findViewById(R.id.badgeIndicator4);
        badgeIndicator5 = findViewById(R.id.badgeIndicator5);

        imgReward = findViewById(R.id.imgReward);
        badgeReward = findViewById(R.id.badgeReward);

        badgeText1 = findViewById(R.id.badgeDays);
        badgeText2 = findViewById(R.id.badgeDays2);
        badgeText3 = findViewById(R.id.badgeDays3);
        badgeText4 = findViewById(R.id.badgeDays4);
        badgeText5 = findViewById(R.id.badgeDays5);

        // The casts expect each badge background in the layout to be a GradientDrawable; another
        // drawable type would throw ClassCastException here.
        this.badgeDrawable1 = (GradientDrawable) this.badge1.getBackground();
        this.badgeDrawable2 = (GradientDrawable) this.badge2.getBackground();
        this.badgeDrawable3 = (GradientDrawable) this.badge3.getBackground();
        this.badgeDrawable4 = (GradientDrawable) this.badge4.getBackground();
        this.badgeDrawable5 = (GradientDrawable) this.badge5.getBackground();

        Drawable imageDrawable = AppCompatResources.getDrawable(ProfileActivity.this, R.drawable.ic_star_border_black_24dp);
        // mutate gives this drawable its own state, so the colour filter tints only this copy and
        // not other users of the same star resource.
        imageDrawable.mutate().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        imgReward.setImageDrawable(imageDrawable);

        // Counts missing from preferences default to 0, which keeps every badge grey and shows the
        // empty rating text.
        ndCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("ndCount", 0);
        gdCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("gdCount", 0);
        bdCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("bdCount", 0);

        badgeStreakDays.setText(String.valueOf(ndCount));
        badgeGoodDays.setText(String.valueOf(gdCount));
        badgeBadDays.setText(String.valueOf(bdCount));

        Boolean darkModeOn = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("keyDarkmode", false);
        if(darkModeOn) badgeBadDays.setTextColor(getResources().getColor(R.color.colorNegativeGrad));
        else badgeBadDays.setTextColor(getResources().getColor(R.color.badgeBad));

        // Order matters: badges are greyed before the earned ones are coloured, and the two
        // Firestore calls only start requests whose results arrive later, after applyTheme has
        // run.
        deactivateBadges();
        setBadges();
        getMembership();
        setRating();
        applyTheme();
    }

    /**
     * Colours the badges earned by gdCount against the thresholds 3, 5, 7, 14 and 30; each branch
     * colours its own badge and every lower one except the first, which all branches but the last
     * reach below.
     */
    public void setBadges() {
        // Example: gdCount 8 fails the 30 and 14 checks, takes the 7 branch to colour badges 3 and
        // 2, then falls out to colour badge 1; badges 4 and 5 keep the grey from deactivateBadges.
        if(this.gdCount >= 30){
            badgeDrawable5.setStroke(6, getResources().getColor(R.color.badge5));
            badgeText5.setTextColor(getResources().getColor(R.color.badge5));
            badgeDrawable4.setStroke(6, getResources().getColor(R.color.badge4));
            badgeText4.setTextColor(getResources().getColor(R.color.badge4));
            badgeDrawable3.setStroke(6, getResources().getColor(R.color.badge3));
            badgeText3.setTextColor(getResources().getColor(R.color.badge3));
            badgeDrawable2.setStroke(6, getResources().getColor(R.color.badge2));
            badgeText2.setTextColor(getResources().getColor(R.color.badge2));
        }else if(this.gdCount >= 14){
            badgeDrawable4.setStroke(6, getResources().getColor(R.color.badge4));
            badgeText4.setTextColor(getResources().getColor(R.color.badge4));
            badgeDrawable3.setStroke(6, getResources().getColor(R.color.badge3));
            badgeText3.setTextColor(getResources().getColor(R.color.badge3));
            badgeDrawable2.setStroke(6, getResources().getColor(R.color.badge2));
            badgeText2.setTextColor(getResources().getColor(R.color.badge2));
        }else if(this.gdCount >= 7){
            badgeDrawable3.setStroke(6, getResources().getColor(R.color.badge3));
            badgeText3.setTextColor(getResources().getColor(R.color.badge3));
            badgeDrawable2.setStroke(6, getResources().getColor(R.color.badge2));
            badgeText2.setTextColor(getResources().getColor(R.color.badge2));
        }else if(this.gdCount >= 5){
            badgeDrawable2.setStroke(6, getResources().getColor(R.color.badge2));
            badgeText2.setTextColor(getResources().getColor(R.color.badge2));
        }else if(this.gdCount >= 3){
            // only the first badge is earned
        }else{return;}

        badgeDrawable1.setStroke(6, getResources().getColor(R.color.badge1));
        badgeText1.setTextColor(getResources().getColor(R.color.badge1));
    }

    /**
     * Fetches up to 14 day documents for this user, newest first by date, and shows the share of
     * good days among good and bad ones as text and progress.
     */
    public void setRating(){
        // With no recorded days the label skips the loading text, since the query result will
        // change nothing.
        if(gdCount + bdCount + ndCount == 0){
            ratingExtra.setText("Rating of your past two weeks");
        }else
            ratingExtra.setText("Loading rating...");

        db.collection("users")
                .document(mAuth.getCurrentUser().getUid())
                .collection("days")
                .whereEqualTo("author_id", mAuth.getCurrentUser().getUid())
                .orderBy("date", Query.Direction.DESCENDING)
                .limit(14L)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {

                            for (DocumentSnapshot documentSnapshot : task.getResult()) {
                                // The type field is read as a Number so both integer and floating
                                // values stored in Firestore compare correctly; 1 counts as good,
                                // 2 as bad, and any other value counts as neither.
                                double type = ((Number) documentSnapshot.get("type")).doubleValue();
                                if(type == 1.0) gdCount14++;
                                else if(type == 2.0) bdCount14++;
                                // neutral days alone give no share to show
                                if(gdCount14 + bdCount14 == 0) {
                                    ratingExtra.setText("Rating of your past two weeks");
                                    continue;
                                }

                                // share of good days among the rated days, in percent
                                float rating = (100 - ((float) bdCount14/(gdCount14+bdCount14))*100);
                                // Locale.ENGLISH fixes the number format, and %.0f rounds to a
                                // whole percent, so 75.0 shows as "75%".
                                String ratingString = "Rating of your past two weeks (" + String.format(Locale.ENGLISH, "%.0f", rating) + "%)";

                                // The bar and label are updated after each document with the
                                // totals so far; the values left after the loop reflect all
                                // fetched documents.
                                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.includeStats));
                                ratingProgress.setProgress(rating);
                                ratingExtra.setText(ratingString);
                            }
                        }else{
                            // An unsuccessful task empties the bar and shows a toast; the failure
                            // listener below then also replaces the label text.
                            ratingProgress.setProgress(0);
                            Toast.makeText(ProfileActivity.this, "Rating unavailable", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ratingExtra.setText("Rating unavailable");
                    }
                });
    }

    /**
     * Builds a share message from the three counts and opens the system chooser for any app that
     * accepts a plain-text ACTION_SEND.
     */
    public void shareBtn(View v){
        String goodWithAn;
        String badWithAn;
        String neutralWithAn;

        // A count of exactly 1 takes the singular noun and every other count, 0 included, takes
        // the plural, so 1 gives "1 good day" and 0 gives "0 good days".
        if(gdCount == 1) {goodWithAn = "good day";} else {goodWithAn = "good days";}
        if(bdCount == 1) {badWithAn = "bad day";} else {badWithAn = "bad days";}
        if(ndCount == 1) {neutralWithAn = "neutral day";} else {neutralWithAn = "neutral days";}

        String shareString = "I've had "+gdCount.toString()+" "+goodWithAn+", "+bdCount.toString()+ " "+badWithAn+" and "+ndCount.toString()+ " "+neutralWithAn+" with the #GoodDay app!\n\nexamplesoft.example/goodday";

        try{
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "Good Day");
            intent.putExtra("android.intent.extra.TEXT", shareString);
            this.startActivity(Intent.createChooser(intent, "Share stats"));

        }catch(Exception e){
            // Any exception while starting the chooser is shown to the user as a long toast with
            // its text instead of leaving the activity.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
