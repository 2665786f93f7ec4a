// Stand-in for the support library's CardView: a FrameLayout on a rounded, coloured background
// with elevation.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable card = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        // Card XML attributes such as cardCornerRadius are ignored here; the library reads them.
        super(context, attrs);
        card.setColor(Color.WHITE);
        card.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(card);
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setRadius(float radius) {
        card.setCornerRadius(radius);
    }

    public void setCardBackgroundColor(int color) {
        card.setColor(color);
    }
}
