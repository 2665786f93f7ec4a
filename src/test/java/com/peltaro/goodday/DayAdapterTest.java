/*
 * Binds a three-row DayAdapter under each card style stored in cardColor. The rows are a good day
 * today without a picture, a bad day a day back with a picture and empty notes, and a text-only
 * row with id "null". The helpers build the list, read a row's text views and read the colour of a
 * card's background. Style "0" gives coloured cards with white upper-case titles. Styles "1" and
 * "2" keep the title case and colour the title by type instead. The last test reuses one holder
 * across rows to check that a bind leaves nothing from the row before.
 */
package com.peltaro.goodday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Day cards as DayAdapter binds them into the list, per the card style the prefs hold. */
@RunWith(RobolectricTestRunner.class)
public class DayAdapterTest {
    Activity a = Robolectric.setupActivity(Activity.class);
    /**
     * This is 24 hours back, so the card shows a full date rather than "Today".
     */
    Date yesterday = new Date(System.currentTimeMillis() - 86400000L);

    static ArrayList<String> l(String... s) {
        return new ArrayList<>(List.of(s));
    }

    DayAdapter adapter(String style) {
        // The style is stored before the adapter is built and bound.
        Fixtures.prefs().edit().putString("cardColor", style).apply();
        return new DayAdapter(l("Good day", "Bad day", ""), l(new Date().toString(), yesterday.toString(), ""),
                l("A walk", "", "No days yet"), l("d0", "d1", "null"), l("0", "gs://b/p.jpg", "0"));
    }

    RecyclerView show(String style) {
        RecyclerView list = new RecyclerView(a);
        list.setAdapter(adapter(style));
        return list;
    }

    TextView t(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    int card(RecyclerView list, int row) {
        return ((GradientDrawable) list.getChildAt(row).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void colouredCardsShowTodayDatesPlaceholderAndTextOnlyRow() {
        RecyclerView list = show("0");
        assertEquals("GOOD DAY", t(list, 0, R.id.cardTitle).getText().toString());
        assertEquals(0xFFFFFFFF, t(list, 0, R.id.cardTitle).getCurrentTextColor());
        assertEquals("Today", t(list, 0, R.id.cardDate).getText().toString());
        assertEquals(a.getColor(R.color.cardGreen), card(list, 0));
        // The header of a good card uses the grad_good drawable.
        assertEquals(R.drawable.grad_good, shadowOf(list.getChildAt(0).findViewById(R.id.cardHeader).getBackground()).getCreatedFromResId());
        assertEquals("BAD DAY", t(list, 1, R.id.cardTitle).getText().toString());
        assertEquals(a.getColor(R.color.cardRed), card(list, 1));
        assertEquals(new SimpleDateFormat("MMMM d, y", Locale.US).format(yesterday), t(list, 1, R.id.cardDate).getText().toString());
        // Empty notes are shown as a fixed placeholder sentence.
        assertEquals("You didn't add any notes...", t(list, 1, R.id.cardDiary).getText().toString());
        View text = list.getChildAt(2);
        // A text-only row hides its header, title and date and keeps only the diary text.
        assertEquals(View.GONE, text.findViewById(R.id.cardHeader).getVisibility());
        assertEquals(View.GONE, t(list, 2, R.id.cardTitle).getVisibility());
        assertEquals(View.GONE, t(list, 2, R.id.cardDate).getVisibility());
        assertEquals(View.VISIBLE, t(list, 2, R.id.cardDiary).getVisibility());
        assertEquals("No days yet", t(list, 2, R.id.cardDiary).getText().toString());
    }

    @Test
    public void plainAndWhiteHeaderStylesColourTheTitles() {
        for (String style : new String[] {"1", "2"}) {
            RecyclerView list = show(style);
            assertEquals("Good day", t(list, 0, R.id.cardTitle).getText().toString());
            assertEquals(a.getColor(R.color.colorPrimaryDark), t(list, 0, R.id.cardTitle).getCurrentTextColor());
            assertEquals(a.getColor(R.color.colorNegative), t(list, 1, R.id.cardTitle).getCurrentTextColor());
        }
        // Style "1" gives a white card, while style "2" whitens the header instead.
        assertEquals(a.getColor(R.color.colorWhite), card(show("1"), 0));
        assertEquals(a.getColor(R.color.colorWhite), ((ColorDrawable) show("2").getChildAt(0).findViewById(R.id.cardHeader).getBackground()).getColor());
    }

    @Test
    public void longPressOpensThePhotoOnlyOnACardWithAPicture() {
        RecyclerView list = show("0");
        assertFalse(list.getChildAt(0).hasOnLongClickListeners());
        list.getChildAt(1).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.imageGet));
    }

    @Test
    public void aReusedCardShowsOnlyWhatItsNewRowHas() {
        DayAdapter adapter = adapter("0");
        DayAdapter.DayViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(a), 0);
        View card = holder.itemView;
        // Binding the picture row and then the text-only row must clear the long-press listener,
        // hide the picture and show the diary.
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 2);
        assertFalse(card.hasOnLongClickListeners());
        assertEquals(View.GONE, card.findViewById(R.id.cardPic).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.cardDiary).getVisibility());
        // Going back to a dated row must make the header, title and date visible again.
        adapter.onBindViewHolder(holder, 0);
        for (int id : new int[] {R.id.cardHeader, R.id.cardTitle, R.id.cardDate}) {
            assertEquals(View.VISIBLE, card.findViewById(id).getVisibility());
        }
        assertEquals("Today", ((TextView) card.findViewById(R.id.cardDate)).getText().toString());
    }
}
