/*
 * Stand-in for the colour picker library's ColorPickerSwatch (com.android.colorpicker), which is
 * not served here: a round swatch of one colour that hands its colour to the listener when tapped;
 * the checked swatch shows a white dot.
 */
package com.android.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ColorPickerSwatch extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final int color;
    private final boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerSwatch(Context context, final int color, boolean checked, final OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.checked = checked;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The library skips a null listener here; this stub calls it regardless.
                listener.onColorSelected(color);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // A thin grey rim keeps a white swatch visible.
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - getResources().getDisplayMetrics().density, paint);
        if (checked) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r / 3, paint);
        }
    }
}
