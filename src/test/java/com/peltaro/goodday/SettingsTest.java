/*
 * Opens the settings screen and checks the default each preference shows. It then changes the card
 * style and dark mode. A DayAdapter card and a GoalActivity, both built after the change, must
 * show it, and they can see it only through the stored preference values.
 */
package com.peltaro.goodday;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Settings: the defaults shown match the code's, and a change reaches the cards and themes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The android.preference classes are deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Test
    public void changesReachTheCardsAndTheThemedScreens() {
        SettingsFragment s = Robolectric.setupActivity(SettingsFragment.class);
        CheckBoxPreference dark = (CheckBoxPreference) s.findPreference("keyDarkmode");
        ListPreference style = (ListPreference) s.findPreference("cardColor");
        assertFalse(dark.isChecked());
        assertFalse(((CheckBoxPreference) s.findPreference("keyTiles")).isChecked());
        // Card style 0 is the default; the test then switches to style 1.
        assertEquals("0", style.getValue());
        assertTrue(((CheckBoxPreference) s.findPreference("reminderEnabled")).isChecked());
        assertTrue(((CheckBoxPreference) s.findPreference("briefingEnabled")).isChecked());
        style.setValue("1");
        dark.setChecked(true);
        RecyclerView list = new RecyclerView(s);
        ArrayList<String> one = new ArrayList<>(List.of("x"));
        // Five lists of one entry each describe a single card; the same one-entry list is passed
        // twice.
        list.setAdapter(new DayAdapter(new ArrayList<>(List.of("Good day")), new ArrayList<>(List.of("")), one, one, new ArrayList<>(List.of("0"))));
        TextView title = list.getChildAt(0).findViewById(R.id.cardTitle);
        assertEquals("Good day", title.getText().toString());
        // Style 1 with dark mode gives a colorPrimaryDark title on a darkModeCardGray card.
        assertEquals(s.getColor(R.color.colorPrimaryDark), title.getCurrentTextColor());
        assertEquals(s.getColor(R.color.darkModeCardGray), ((GradientDrawable) list.getChildAt(0).getBackground()).getColor().getDefaultColor());
        // GoalActivity is given its rowCount extra as a string; in dark mode its window background
        // is darkModeAccent.
        GoalActivity g = Robolectric.buildActivity(GoalActivity.class, new Intent().putExtra("rowCount", "7")).setup().get();
        assertEquals(s.getColor(R.color.darkModeAccent), ((ColorDrawable) g.getWindow().getDecorView().getBackground()).getColor());
    }
}
