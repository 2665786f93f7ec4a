/*
 * Moves the user's locally stored days to Cloud Firestore under users/{uid}/days, or lets the user
 * discard them and start over; both paths need a signed-in account. migrateInit and startOver
 * first set the startover flag. They then act at once for a signed-in user or launch sign-in,
 * whose result arrives in onActivityResult and is routed by that flag. migrate writes every row in
 * one WriteBatch, and only a successful commit deletes the local rows, clears "firstRunMigrate"
 * and returns RESULT_OK. darkMode is read once in onCreate and drives both applyTheme and
 * initLoad.
 */
package com.peltaro.goodday;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.tuyenmonkey.mkloader.MKLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MigrateActivity extends AppCompatActivity {

    UserDatabase GD = new UserDatabase();

    /**
     * The intent that started this activity, handed back as result data on every success path.
     */
    Intent startIntent;
    int selector;

    /**
     * Created lazily, either by migrate or by the start-over paths, which check for null first.
     */
    DatabaseHelper myDb;

    FirebaseAuth mAuth;

    Button btnMigrate;
    Button btnStartover;
    ImageView imgSync;
    TextView migrateTitle;
    TextView migrateExtra;
    TextView policyExtra;
    ViewGroup wrapLoaderMigrate;
    MKLoader loaderMigrate;
    MKLoader loaderMigrateDark;
    /**
     * Remembers which button began a sign-in, because the FirebaseUI result does not carry that.
     * onActivityResult migrates when this is false and discards the local days when it is true.
     */
    Boolean startover = false;

    /**
     * Read once in onCreate. applyTheme and initLoad must not run before it is set, because
     * unboxing a null Boolean throws.
     */
    Boolean darkMode;

    /**
     * Colours the title, the extra text and the status bar from darkMode. On API 21 and later the
     * dark branch gives the status bar darkModeAccent.
     */
    public void applyTheme(){
        Window window = getWindow();
        if (darkMode == true) {
            migrateTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            migrateExtra.setTextColor(getResources().getColor(R.color.colorWhiteTrans));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.darkModeAccent));
            }
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // We want to change tint color to white again.
                decorView.setSystemUiVisibility(0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.darkModeAccent));
            }
        } else {
            migrateTitle.setTextColor(getResources().getColor(R.color.colorDarkGray));
            migrateExtra.setTextColor(getResources().getColor(R.color.colorTransDark));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.colorBg));
            }
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark status bar icons on the light background
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.colorCheck));
            }
        }

        // Applied after either branch: darkModeAccent for dark mode and colorBg for light mode.
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(darkMode ? R.color.darkModeAccent : R.color.colorBg));
    }

    /**
     * Swaps the form for a loading indicator while the upload runs. Hiding both buttons also stops
     * a second tap from starting another migration. Which of the two loader views appears depends
     * on darkMode, inside the wrapper that onCreate hid.
     */
    public void initLoad(){
        imgSync.setVisibility(View.GONE);
        migrateTitle.setVisibility(View.GONE);
        migrateExtra.setVisibility(View.GONE);
        policyExtra.setVisibility(View.GONE);
        btnMigrate.setVisibility(View.GONE);
        btnStartover.setVisibility(View.GONE);
        wrapLoaderMigrate.setVisibility(View.VISIBLE);
        if (darkMode == true) loaderMigrateDark.setVisibility(View.VISIBLE); else loaderMigrate.setVisibility(View.VISIBLE);
    }

    public void migrate(){
        initLoad();

        myDb = new DatabaseHelper(this);

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Cursor columns read below: 1 holds the date text, 2 the mood label and 3 the content.
        Cursor res = myDb.getAllData();
        Map<String, Object> day = new HashMap<>();

        // Requires a signed-in user. Every caller checks mAuth.getCurrentUser() first.
        String userID = mAuth.getCurrentUser().getUid();

        // A WriteBatch commits all its writes atomically, so either every day reaches Firestore or
        // none does.
        WriteBatch batch = db.batch();

        // On an empty table moveToFirst fails and isAfterLast is already true. The loop is then
        // skipped and an empty batch is committed, which still ends in onSuccess.
        res.moveToFirst();

        while (!res.isAfterLast()) {
            String date = res.getString(1);
            String content = res.getString(3);

            // The pattern matches the text Date.toString produces: weekday, month, day, time, zone
            // and year. Locale.US keeps English day and month names parsable whatever the device
            // locale.
            SimpleDateFormat firebaseDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
            SimpleDateFormat formatYMD = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // Both default to the current time, so a row whose date text fails to parse is filed
            // under today's ID and timestamp instead of being dropped.
            Date thedate = new Date(); // some date
            Date theIDdate = new Date(); // some date
            try {
                theIDdate = firebaseDate.parse(date);
                thedate = firebaseDate.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The ID is year, month and day as eight digits in the device's default time zone, so
            // rows on the same calendar day address the same document path.
            String currentDayID = formatYMD.format(theIDdate);

            int res2 = 0;
            // The trimmed label becomes a number: "GOOD" gives 1, "BAD" gives 2, and any other
            // text, including a different case such as "good", gives 3.
            if (res.getString(2).trim().equals("GOOD")) {
                res2 = 1;
            }else if (res.getString(2).trim().equals("BAD")){
                res2 = 2;
            }else{
                res2 = 3;
            }

            // All five fields are written for every row, and picture is always an empty string.
            day.put("type", res2);
            day.put("content", content);
            day.put("picture", "");
            day.put("date", thedate);
            day.put("author_id", userID);


            Log.d("migratee", "Set ID: " + currentDayID);
            // The path is users/{uid}/days/{yyyyMMdd}; set replaces any document already at that
            // path.
            batch.set(db.collection("users").document(userID).collection("days").document(currentDayID), day);

            res.moveToNext();
        }
        res.close();

        // Local rows are deleted and firstRunMigrate is cleared only in onSuccess. onFailure only
        // shows a toast, leaving local data and the flag unchanged.
        batch.commit().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                myDb.deleteData("null");

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                sp.edit().putBoolean("firstRunMigrate", false).apply();

                // The result is set before finish, so the caller receives RESULT_OK with the
                // launching intent.
                setResult(Activity.RESULT_OK, startIntent);

                finish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast toast = Toast.makeText(MigrateActivity.this, "Failed to sync your days. Make sure you're connected to the internet.", Toast.LENGTH_LONG);
                toast.show();
                e.printStackTrace();
            }
        });
    }

    /**
     * Click handler for migration. It resets startover so that a sign-in started earlier by
     * startOver cannot send this attempt to the discard branch.
     */
    public void migrateInit(View view){
        startover = false;
        if(mAuth.getCurrentUser() == null){
            signIn();
        }else {
            migrate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            // Successfully signed in
            if (resultCode == RESULT_OK) {

                if (mAuth.getCurrentUser() != null) {
                    GD.setUser(mAuth.getCurrentUser());
                }

                // startover was set by whichever button launched the sign-in.
                if (!startover) {
                    migrate();
                } else {
                    // The confirmation dialog from startOver is not shown on this path, because
                    // startOver went straight to sign-in for a signed-out user.
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                    sp.edit().putBoolean("firstRunMigrate", false).apply();

                    // The database is only opened by migrate(), so it may not exist yet
                    if (myDb == null) {
                        myDb = new DatabaseHelper(this);
                    }
                    myDb.deleteData("null");
                    setResult(Activity.RESULT_OK, startIntent);
                    finish();
                }

            } else {
                // Sign in failed. If response is null the user canceled the
                // sign-in flow using the back button.
                String toastMsg = "An unknown error occured (549)";
                // Since a null response means the user cancelled, cancelling shows the generic
                // message, and only a non-null response gets the Play Services message.
                if (response != null) {
                    toastMsg = "Unable to sign in. Make sure you have the latest Google Play Services installed.";
                }
                Toast toast = Toast.makeText(this, toastMsg, Toast.LENGTH_LONG);
                toast.show();
            }

        }
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        // finishAffinity closes this activity and the ones below it in the task, so backing out of
        // migration exits the app.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migrate);

        mAuth = FirebaseAuth.getInstance();
        startIntent = getIntent();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Read before applyTheme and initLoad, which both unbox it.
        darkMode = sp.getBoolean("keyDarkmode", false);

        imgSync = (ImageView) findViewById(R.id.imgSync);
        migrateTitle = (TextView) findViewById(R.id.migrateTitle);
        migrateExtra = (TextView) findViewById(R.id.migrateExtra);
        policyExtra = (TextView) findViewById(R.id.policyExtra);
        btnMigrate = (Button) findViewById(R.id.btnMigrate);
        btnStartover = (Button) findViewById(R.id.btnStartover);
        loaderMigrate = (MKLoader) findViewById(R.id.loaderMigrate);
        loaderMigrateDark = (MKLoader) findViewById(R.id.loaderMigrateDark);
        wrapLoaderMigrate = (ViewGroup) findViewById(R.id.wrapLoaderMigrate);

        // The loader stays hidden until initLoad shows it.
        wrapLoaderMigrate.setVisibility(View.GONE);

        applyTheme();
    }

    public void privacyPolicy(View view){
        Uri webpage = Uri.parse("https://studio.example/goodday/privacy_policy/");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    };

    /**
     * Same FirebaseUI launch as the intro screen. Request code 123 is shared with
     * onActivityResult.
     */
    public void signIn(){
        // Choose authentication providers
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.Builder("google.com").build(),
                new AuthUI.IdpConfig.Builder("facebook.com").build()
        );

        // Create and launch sign-in intent
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .setLogo(R.mipmap.notification_green)    // Set logo drawable
                        .setPrivacyPolicyUrl("https://studio.example/goodday/privacy_policy/")
                        .setTheme(R.style.AppTheme_SignIn)
                        .build(),
                123);
    }

    /**
     * Sets startover first so that, if sign-in is needed, onActivityResult discards the days
     * instead of migrating them. A signed-in user is asked to confirm first.
     */
    public void startOver(View view) {
        startover = true;
        if(mAuth.getCurrentUser() == null){
            signIn();
        }else {


            AlertDialog.Builder
                    builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to start over? All your existing days will be deleted.").setTitle("Start over");
            // Add the buttons
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked Yes
                    selector = 2;
                    // Checked again when Yes is tapped. With no user, sign-in runs and, because
                    // startover is still true, its result leads to the discard.
                    if(mAuth.getCurrentUser() == null){
                        signIn();
                    }else {
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        sp.edit().putBoolean("firstRunMigrate", false).apply();

                        // The database is only opened by migrate(), so it may not exist yet
                        if (myDb == null) {
                            myDb = new DatabaseHelper(MigrateActivity.this);
                        }
                        myDb.deleteData("null");
                        setResult(Activity.RESULT_OK, startIntent);
                        finish();
                    }


                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                // No only closes the dialog, and startover stays true until migrateInit resets it
                // on the next migration attempt.
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                    dialog.dismiss();
                }
            });

            // Create the AlertDialog
            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }
}
