/*
 * Checks MainActivity's two ends: with nobody signed in it starts the intro, and a signed-in user
 * sees their stored days in order.
 */
package com.peltaro.goodday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void newUserGoesToTheIntroAndASignedInUserSeesTheirDays() {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        // Fresh prefs and no user send the first launch to the intro.
        assertEquals(IntroActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        Fixtures.signedIn();
        Fixtures.day(0, 1, "A walk");
        Fixtures.day(1, 2, "Rain");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerDays);
        // A good day today and a bad day a day back give two cards, newest first, and the first
        // card is dated "Today".
        assertEquals(2, list.getChildCount());
        assertEquals("GOOD DAY", ((TextView) list.getChildAt(0).findViewById(R.id.cardTitle)).getText().toString());
        assertEquals("Today", ((TextView) list.getChildAt(0).findViewById(R.id.cardDate)).getText().toString());
        assertEquals("Rain", ((TextView) list.getChildAt(1).findViewById(R.id.cardDiary)).getText().toString());
    }
}
