// Stand-in for the CircularProgressBar library: a ring (setBackgroundColor sets its colour, as in the
// library) with a green arc for the progress (0..100), animated by
// setProgressWithAnimation(percent, ms).
package com.mikhaellopez.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private int ringColor = 0xFFE0E0E0;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void setBackgroundColor(int color) {
        ringColor = color;
        invalidate();
    }

    public void setProgressWithAnimation(int percent, int durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(progress, percent);
        animator.setDuration(durationMs);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 8 * getResources().getDisplayMetrics().density;
        float r = (Math.min(getWidth(), getHeight()) - stroke) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(stroke);
        paint.setColor(ringColor);
        canvas.drawOval(oval, paint);
        // This stub fixes the arc colour to green and the stroke to 8dp, while the library lets
        // both be set.
        paint.setColor(0xFF4CAF50);
        canvas.drawArc(oval, -90, 3.6f * Math.min(progress, 100), false, paint);
    }
}
