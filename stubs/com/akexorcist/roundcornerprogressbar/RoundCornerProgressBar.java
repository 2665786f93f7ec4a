// Stand-in for the RoundCornerProgressBar library: a rounded background bar with a rounded
// green bar over the progress share (0..100).
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundCornerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private float progress;
    private int backgroundColor = 0xFFE0E0E0;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Max is fixed at 100 here; the library's setMax changes it.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        bar.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(bar, r, r, paint);
        if (progress > 0) {
            bar.right = getWidth() * progress / 100f;
            // Fixed progress colour; the library sets it with setProgressColor.
            paint.setColor(0xFF4CAF50);
            canvas.drawRoundRect(bar, r, r, paint);
        }
    }
}
