// Stand-in for the support library's AppCompatActivity: a platform Activity with the
// support-style action bar getter and up navigation.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class d extends Activity {

    public a_2 getSupportActionBar() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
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
