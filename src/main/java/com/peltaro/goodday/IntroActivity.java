/*
 * Runs the first-launch intro, which counts as done only once the user is signed in through
 * FirebaseUI. letsgo either starts the sign-in flow or, for a user who is already signed in,
 * finishes at once; the sign-in result comes back in onActivityResult under request code 123. Both
 * completion paths clear "firstRunNew", log an analytics event and return RESULT_OK with the
 * intent that started this activity. Pressing back logs a skip and closes the whole task.
 */
package com.peltaro.goodday;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;
import java.util.List;

public class IntroActivity extends AppCompatActivity {
    /**
     * Set in onCreate. Every handler below reads these fields, so none of them may run before
     * onCreate.
     */
    FirebaseAuth mAuth;
    Intent startIntent;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Click handler. With no current user it only launches sign-in and leaves the flag and result
     * untouched until onActivityResult; otherwise it completes the intro directly.
     */
    public void letsgo(View view) {

        if(mAuth.getCurrentUser() == null){
            signIn();
        }else {

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            sp.edit().putBoolean("firstRunNew", false).apply();

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "intro_done");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "User was already signed in and finished intro");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intro");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            setResult(Activity.RESULT_OK, startIntent);
            finish();
        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code that signIn passes; results for any other code are ignored here.
        if (requestCode == 123) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            // Successfully signed in
            if (resultCode == RESULT_OK) {

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                sp.edit().putBoolean("firstRunNew", false).apply();

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "sign_in_success");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "User signed in and finished intro");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                setResult(Activity.RESULT_OK, startIntent);
                finish();
                return;
            } else {
                // Sign in failed. If response is null the user canceled the
                // sign-in flow using the back button.
                if (response != null) {
                    // Only a non-null response gets here, so a plain cancel closes the sign-in
                    // screen silently and leaves the user on the intro.
                    Toast toast = Toast.makeText(this, "Unable to sign in. Make sure you're connected to the internet.", Toast.LENGTH_LONG);
                    toast.show();

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "sign_in_failed");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "User failed to sign in (internet issue?)");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                }
            }

        }
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "intro_skip");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "User exited intro");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "intro");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // finishAffinity also finishes every activity below this one in the same task, so backing
        // out of the intro exits the app instead of returning to the screen that started it.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Both objects must be ready before any click handler runs.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mAuth = FirebaseAuth.getInstance();
        startIntent = getIntent();
    }

    public void privacyPolicy(View view){
        Uri webpage = Uri.parse("https://studio.example/goodday/privacy_policy/");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    };

    /**
     * Launches the FirebaseUI sign-in screen with two identity providers. The request code 123
     * must stay equal to the one checked in onActivityResult.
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
}
