package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

// Stand-in for FirebaseUI's sign-in screen: one button signs in the local account and answers
// RESULT_OK with a response; back answers RESULT_CANCELED with no data (Activity's default).
public class SignInActivity extends Activity {
    static final String EXTRA_PROVIDERS = "providers";
    static final String EXTRA_THEME = "theme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("Sign in");
        title.setTextSize(24);
        root.addView(title);

        ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
        TextView list = new TextView(this);
        list.setText(providers == null ? "" : String.join("\n", providers));
        root.addView(list);

        Button button = new Button(this);
        button.setText("Sign in as Local User");
        button.setOnClickListener(v -> {
            // The button signs in the one local account whatever providers were asked for;
            // FirebaseUI signs in through the provider the user picks.
            FirebaseAuth.getInstance().signInLocal();
            setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA, true));
            finish();
        });
        root.addView(button);

        setContentView(root);
    }
}
