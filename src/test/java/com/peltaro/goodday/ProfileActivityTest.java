/*
 * Opens ProfileActivity for a signed-in user whose users/{uid} record is seeded first. It checks
 * what the screen derives from shared preferences and stored days: the day counts and badge
 * colours, the share text, the reward shown for a tapped badge, the premium flag set from
 * membership, and the two-week rating. The rating tests store days through Fixtures.day; judging
 * by the expected results, type 1 is good, 2 is bad and 3 is neutral.
 */
package com.peltaro.goodday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The profile: counts, badges, membership, two-week rating, sharing and rewards. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    ProfileActivity open(String membership) {
        String uid = Fixtures.signedIn();
        // The record is written before setupActivity, so the membership is in place when the
        // screen reads it.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(Map.of("membership", membership));
        return Robolectric.setupActivity(ProfileActivity.class);
    }

    static String text(ProfileActivity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountsBadgesShareTextAndRewards() {
        // The counts come from these preference keys; ndCount is the one shown in badgeStreakDays.
        Fixtures.prefs().edit().putInt("gdCount", 7).putInt("bdCount", 1).putInt("ndCount", 2).apply();
        ProfileActivity p = open("standard");
        assertEquals("7", text(p, R.id.badgeGoodDays));
        assertEquals("1", text(p, R.id.badgeBadDays));
        assertEquals("2", text(p, R.id.badgeStreakDays));
        int[] ids = {R.id.badgeDays, R.id.badgeDays2, R.id.badgeDays3, R.id.badgeDays4};
        int[] colors = {R.color.badge1, R.color.badge2, R.color.badge3, R.color.badgeDeactivated};
        // With these counts the first three badges take their own colours and the fourth shows the
        // deactivated colour.
        for (int i = 0; i < 4; i++) {
            assertEquals(p.getColor(colors[i]), ((TextView) p.findViewById(ids[i])).getCurrentTextColor());
        }
        p.shareBtn(null);
        // shareBtn starts a chooser, and the actual share intent sits in its EXTRA_INTENT extra.
        Intent share = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // One bad day is written in the singular; seven good and two neutral are in the plural.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I've had 7 good days, 1 bad day and 2 neutral days"));
        p.findViewById(R.id.badgeBack4).performClick();
        // Tapping the fourth badge shows its fourteen-day reward and moves the indicator from the
        // first badge to the fourth.
        assertEquals(p.getString(R.string.reward_14days), text(p, R.id.badgeReward));
        assertEquals(View.VISIBLE, p.findViewById(R.id.badgeIndicator4).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.badgeIndicator).getVisibility());
    }

    @Test
    public void membershipSetsThePremiumFlagAndText() {
        assertEquals("Premium user", text(open("premium"), R.id.profileExtra));
        assertTrue(Fixtures.prefs().getBoolean("premium", false));
        // Resets the flag so the employee check proves the screen set it again, rather than
        // keeping the value from the premium run.
        Fixtures.prefs().edit().putBoolean("premium", false).apply();
        assertEquals("Examplesoft employee", text(open("employee"), R.id.profileExtra));
        assertTrue(Fixtures.prefs().getBoolean("premium", false));
        assertEquals("Standard user", text(open("standard"), R.id.profileExtra));
        // Read with default true, so only an explicit false written by the screen passes.
        assertFalse(Fixtures.prefs().getBoolean("premium", true));
    }

    @Test
    public void ratesTheGoodShareOfGoodAndBadDays() {
        Fixtures.signedIn();
        for (int i = 0; i < 3; i++) Fixtures.day(i, 1, "");
        Fixtures.day(3, 2, "");
        Fixtures.day(4, 3, "");
        // Three good days and one bad give 3 / (3 + 1) = 75%; the neutral day is left out of the
        // share.
        assertEquals("Rating of your past two weeks (75%)", text(open("standard"), R.id.ratingExtra));
    }

    @Test
    public void onlyNeutralDaysGiveNoRatingNumber() {
        Fixtures.signedIn();
        Fixtures.prefs().edit().putInt("ndCount", 1).apply();
        Fixtures.day(0, 3, "");
        // With no good or bad day there is no share to compute, so the label ends without a
        // percentage.
        assertEquals("Rating of your past two weeks", text(open("standard"), R.id.ratingExtra));
    }

    @Test
    public void closesWhenNoOneIsSignedIn() {
        // There is no Fixtures.signedIn here, so the screen finishes during setup.
        assertTrue(Robolectric.setupActivity(ProfileActivity.class).isFinishing());
    }
}
