// Stand-in for the support library's AppCompatActivity: a platform Activity with the
// support-style action bar getter and up navigation.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    public android.support.v7.app.ActionBar getSupportActionBar() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new android.support.v7.app.ActionBar(bar);
    }

    public boolean onSupportNavigateUp() {
        if (!super.onNavigateUp()) {
            finish();
        }
        return true;
    }

    // The up arrow of the platform action bar lands here.
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
