/*
 * Opens GoalActivity with a rowCount extra and checks the badge tier it shows. It also checks that
 * the increase button steps goalCustom and closes the screen, and that the close button shares the
 * streak.
 */
package com.peltaro.goodday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goal screen: the badge tier reached, stepping the goal up, and sharing the streak. */
@RunWith(RobolectricTestRunner.class)
public class GoalActivityTest {
    static GoalActivity open(String rowCount) {
        return Robolectric.buildActivity(GoalActivity.class, new Intent().putExtra("rowCount", rowCount)).setup().get();
    }

    @Test
    public void badgeShowsTheHighestTierReached() {
        // Each pair is a rowCount and the badge it should show. For example, 20 shows 14, the
        // highest tier reached, and 3 still shows 5.
        String[][] tiers = {{"3", "5"}, {"7", "7"}, {"20", "14"}, {"45", "30"}, {"100", "90"}};
        for (String[] t : tiers) {
            assertEquals(t[1], ((TextView) open(t[0]).findViewById(R.id.badgeGoalDays)).getText().toString());
        }
    }

    @Test
    public void increaseStepsTheGoalAndCloses() {
        // Each step moves the goal to the next value, and after 180 it goes back to 14.
        String[] steps = {"5", "7", "14", "30", "90", "180", "14"};
        for (int i = 0; i < 6; i++) {
            Fixtures.prefs().edit().putString("goalCustom", steps[i]).apply();
            GoalActivity g = open("7");
            g.findViewById(R.id.btnIncrease).performClick();
            assertEquals(steps[i + 1], Fixtures.prefs().getString("goalCustom", ""));
            assertTrue(g.isFinishing());
        }
    }

    @Test
    public void shareTellsTheStreak() {
        GoalActivity g = open("20");
        g.findViewById(R.id.btnClose).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, and the text is read from
        // that inner intent.
        Intent share = shadowOf(g).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("goal of 20 good days in a row"));
    }
}
