/*
 * Checks that AdActivity shows progress from the good-day count and turns on the adfree pref only
 * when billing reports a purchase of remove_ads. It also checks that opening the screen resets the
 * pref from billing.
 */
package com.peltaro.goodday;

import static com.peltaro.goodday.Fixtures.prefs;
import static org.junit.Assert.*;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private final CheckoutApplication app = (CheckoutApplication) RuntimeEnvironment.getApplication();

    @Test
    public void showsProgressAndRemovesAdsOnlyWhenPaid() {
        prefs().edit().putInt("gdCount", 12).commit();
        AdActivity a = Robolectric.setupActivity(AdActivity.class);
        // With 12 good days the progress text starts "12 of 30".
        assertTrue(((TextView) a.findViewById(R.id.lblAdsProgress)).getText().toString().startsWith("12 of 30"));
        // Without a purchase, buying changes nothing and the screen stays open.
        a.buyAdfree(null);
        assertFalse(prefs().getBoolean("adfree", false));
        assertFalse(a.isFinishing());
        app.getBilling().markBoughtForTest("remove_ads");
        a.buyAdfree(null);
        assertTrue(prefs().getBoolean("adfree", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void openingTheScreenSetsAdfreeFromWhatWasBought() {
        // A stale true is overwritten with false on opening, because nothing has been bought yet.
        prefs().edit().putBoolean("adfree", true).commit();
        Robolectric.setupActivity(AdActivity.class);
        assertFalse(prefs().getBoolean("adfree", true));
        app.getBilling().markBoughtForTest("remove_ads");
        Robolectric.setupActivity(AdActivity.class);
        assertTrue(prefs().getBoolean("adfree", false));
    }
}
