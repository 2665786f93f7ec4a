/*
 * Drives the app by hand outside the test suite, keeping its own back stack of activity
 * controllers so several screens can be open at once. After launch, each entry of the goodday.taps
 * property is matched to a view on the top screen by id name, text or content description, or else
 * to an options-menu title. A plain entry clicks the match; an entry of the form name=text types
 * into it. After every step, settle starts, finishes and resumes screens until the stack stops
 * changing. The output is the final top screen's visible texts and its rendered picture.
 */
package com.peltaro.goodday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command (README): runs the app in its host as Android would, from the manifest's
 * launcher activity, taps what goodday.taps names, prints the texts of the screen on top and writes
 * its picture to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Back stack of running screens with the top at the head; open pushes onto it and settle pops
     * finished screens off it.
     */
    private final Deque<ActivityController<Activity>> screens = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // An optional database file is copied into the app's database path before launch;
        // Files.copy fails if that file already exists.
        String localDb = System.getProperty("goodday.localDb");
        if (localDb != null) {
            File to = app.getDatabasePath(DatabaseHelper.DATABASE_NAME);
            to.getParentFile().mkdirs();
            Files.copy(Paths.get(localDb), to.toPath());
        }
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Taps are comma-separated. An empty property gives one empty entry, which is skipped, and
        // so is any tap that comes after every screen has closed.
        for (String tap : System.getProperty("goodday.taps", "").split(",")) {
            if (tap.isEmpty() || screens.isEmpty()) continue;
            // Splits at the first '=' only, so 'notes=a=b' types 'a=b' into the view named notes.
            String[] typed = tap.split("=", 2);
            View view = find(top().getWindow().getDecorView(), typed[0].trim());
            // The options menu is searched only when no view matched.
            MenuItem item = view == null ? menuItem(typed[0].trim()) : null;
            if (item != null) {
                top().onOptionsItemSelected(item);
            } else if (view == null) {
                System.out.println("No view '" + typed[0] + "' on " + top().getClass().getSimpleName());
            } else if (typed.length == 2) {
                ((TextView) view).setText(typed[1]);
            } else {
                view.performClick();
            }
            // Lets the tap's effects run, such as new or finished screens, before the next tap.
            settle();
        }
        if (screens.isEmpty()) {
            System.out.println("The app has closed.");
            return;
        }
        View root = top().getWindow().getDecorView();
        System.out.println("Screen: " + top().getClass().getName() + " (" + top().getTitle() + ")");
        print(root);
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is written relative to the working directory, so a target folder must exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private Activity top() {
        // Callers check that screens is not empty first, because peek on an empty deque gives
        // null.
        return screens.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // The screen below is paused before the new one is created, as Android does when one
        // activity covers another.
        if (!screens.isEmpty()) screens.peek().pause();
        // The intent must name its component; settle only calls open for intents that do.
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the new screen through create, start and resume.
        screens.push(Robolectric.buildActivity(screen, intent).setup());
        settle();
    }

    /**
     * Opens what the screens start and closes what they finish, handing results back as Android
     * would, until nothing changes.
     */
    private void settle() throws Exception {
        // Runs work posted to the main looper, so any starts and finishes it causes become
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            // An intent with no component, such as a share or a web link, is only reported, and
            // settle runs again to pick up any further start.
            if (next.getComponent() == null) {
                System.out.println("Opens outside the app: " + next);
                settle();
            } else {
                open(next);
            }
        } else if (!screens.isEmpty() && top().isFinishing()) {
            // The finished top is popped, its result is handed to the screen now on top, and that
            // screen is then resumed.
            ActivityController<Activity> done = screens.pop();
            if (!screens.isEmpty()) {
                try {
                    // receiveResult throws when the finished screen was not started for a result;
                    // the catch skips delivery in that case.
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // it was started without asking for a result
                }
                screens.peek().resume();
            }
            // The finished screen is destroyed after its result is passed on. settle then recurses
            // until no screen starts and the top is not finishing.
            done.destroy();
            settle();
        }
    }

    /** The item titled name in the top screen's options menu, as its overflow would show it. */
    private MenuItem menuItem(String name) {
        // The fresh menu is filled by onCreateOptionsMenu only, so changes made in
        // onPrepareOptionsMenu are not seen.
        Menu menu = new RoboMenu(top());
        top().onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Titles must match exactly, and the first match wins.
            if (name.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        }
        return null;
    }

    private View find(View view, String name) {
        // A view matches by its id's resource entry name, its exact text or its content
        // description. Ids of 0 or below, such as NO_ID, are skipped, and the view itself is
        // tested before its children.
        if (view.getId() > 0 && name.equals(app.getResources().getResourceEntryName(view.getId()))
                || view instanceof TextView && name.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && name.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Searches depth-first in child order, so the first match in layout order is
                // returned.
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
