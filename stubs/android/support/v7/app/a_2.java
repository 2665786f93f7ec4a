// Stand-in for the support library's ActionBar: wraps the platform android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a_2 {
    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void b(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void b(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void c(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void c(Drawable upIndicator) {
        bar.setHomeAsUpIndicator(upIndicator);
    }
}
