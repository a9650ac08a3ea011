/*
 * Turns horizontal drags into a whole-degree value and draws it as a ruler sliding under a fixed
 * pointer. onTouchEvent records the finger and the value at ACTION_DOWN, turns later distance into
 * marks, clamps to the range and tells the listener. onDraw shifts every mark by its distance from
 * the current value. A gesture reports start, then each change, then end.
 */
package com.bramerel.collagemaker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler of degree marks under a fixed centre pointer. Dragging moves the ruler
 * sideways; the mark under the pointer is the current value, kept within the degree range.
 */
public class DegreeSeekBar extends View {
    public interface ScrollingListener {
        void onScrollStart();
        void onScroll(int currentDegrees);
        void onScrollEnd();
    }

    /**
     * The range starts at -45 to 45 and the value at 0.
     */
    private int minDegrees = -45, maxDegrees = 45, currentDegrees;
    /**
     * Each move is measured from these down-time values, not from the previous move, so rounding
     * errors never add up.
     */
    private int downDegrees;
    private float downX;
    /** Pixels between two degree marks. */
    private final float spacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollingListener listener;

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        spacing = 8 * density;
        paint.setStrokeWidth(density);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The value is stored as given, unclamped, and the listener is not told.
     */
    public void setCurrentDegrees(int degrees) {
        currentDegrees = degrees;
        invalidate();
    }

    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        // A value of 30 under a new range of -20 to 20 becomes 20.
        currentDegrees = Math.max(min, Math.min(max, currentDegrees));
        invalidate();
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downDegrees = currentDegrees;
                // The listener is used here and below without a check, so setScrollingListener
                // must come before the first touch.
                listener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging left brings higher marks under the pointer.
                int degrees = downDegrees + Math.round((downX - event.getX()) / spacing);
                degrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
                // onScroll fires only when the whole-degree value changes, not on every move
                // event.
                if (degrees != currentDegrees) {
                    currentDegrees = degrees;
                    listener.onScroll(degrees);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onScrollEnd();
                break;
        }
        // Returning true for every event keeps the move and up events coming after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreX = getWidth() / 2f, middle = getHeight() * 0.6f;
        paint.setColor(Color.WHITE);
        for (int d = minDegrees; d <= maxDegrees; d++) {
            float x = centreX + (d - currentDegrees) * spacing;
            // Every fifth mark is longer.
            float half = getHeight() * (d % 5 == 0 ? 0.15f : 0.07f);
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
        canvas.drawText(currentDegrees + "\u00b0", centreX, paint.getTextSize() * 1.2f, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(centreX - paint.getStrokeWidth(), middle - getHeight() * 0.2f,
                centreX + paint.getStrokeWidth(), middle + getHeight() * 0.2f, paint);
    }
}
