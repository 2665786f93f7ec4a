/*
 * Covers several separate screens. HelpActivity has a button that asks the main list to show the
 * intro again, and it takes its window colour from the dark mode preference. CalendarActivity has
 * up navigation. The home-screen widget's first layout is found the way a launcher finds it,
 * through the manifest.
 */
package com.peltaro.goodday;

import static com.peltaro.goodday.Fixtures.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int background(boolean dark) {
        prefs().edit().putBoolean("keyDarkmode", dark).commit();
        HelpActivity h = Robolectric.setupActivity(HelpActivity.class);
        // The theme shows up as the window's ColorDrawable background, which this cast relies on.
        return ((ColorDrawable) h.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void helpGuideButtonShowsTheIntroOnceWhenTheListComesBackAndTheThemeFollowsDarkMode() {
        Fixtures.signedIn();
        // The main list is set up and left running, so it can be paused and resumed like a screen
        // the user comes back to.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HelpActivity h = Robolectric.setupActivity(HelpActivity.class);
        ArrayList<View> found = new ArrayList<>();
        h.getWindow().getDecorView().findViewsWithText(found, "Show the guide again", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertTrue(h.isFinishing());
        // The first resume after the help button launches IntroActivity; the second launches
        // nothing, so the request is used up once shown.
        main.pause().resume();
        assertEquals(IntroActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getColor(R.color.darkModeAccent), background(true));
        assertEquals(app.getColor(R.color.colorBg), background(false));
    }

    @Test
    public void calendarShowsTheUpArrowAndItsHomeItemClosesIt() {
        CalendarActivity c = Robolectric.setupActivity(CalendarActivity.class);
        // Masks out the other display options so only the up-arrow bit is compared.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, c.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertFalse(c.isFinishing());
        shadowOf(c).clickMenuItem(android.R.id.home);
        assertTrue(c.isFinishing());
    }

    @Test
    public void widgetInitialLayoutFromTheManifestShowsItsText() throws Exception {
        ActivityInfo r = app.getPackageManager().getReceiverInfo(new ComponentName(app, DayWidget.class), PackageManager.GET_META_DATA);
        // The receiver's android.appwidget.provider meta-data points at the provider XML resource.
        XmlResourceParser x = app.getResources().getXml(r.metaData.getInt("android.appwidget.provider"));
        while (!"appwidget-provider".equals(x.getName())) x.next();
        // Reads initialLayout in the android namespace, or 0 when it is missing.
        int layout = x.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        ViewGroup w = (ViewGroup) LayoutInflater.from(app).inflate(layout, null);
        // The first child of the inflated layout carries the widget's prompt text.
        assertEquals("Good Day: how was your day?", ((TextView) w.getChildAt(0)).getText().toString());
    }
}
