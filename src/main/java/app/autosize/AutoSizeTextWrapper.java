/*
 * Supplies a lazily built AutoSizeTextView as the frame's main view: black, centered text that
 * fills the parent and may wrap to 20 lines before the font shrinks. getText and setText tolerate
 * the view not existing yet, returning null or doing nothing. The paint-flag, typeface and color
 * methods use the view directly, so getMainView must run before them.
 */
package app.autosize;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AutoSizeTextWrapper extends MainViewFrame {
    private AutoSizeTextView textView;

    public AutoSizeTextWrapper(Context context, int drawableId) {
        super(context, drawableId);
    }


    @Override
    protected void setSelectedState(boolean isSelected) {
        super.setSelectedState(isSelected);
    }

    @Override
    public View getMainView() {
        // Built only once. Later calls return the same instance, so the settings below apply only
        // on the first call.
        if (this.textView != null) {
            return this.textView;
        } else {
            this.textView = new AutoSizeTextView(this.getContext());
            this.textView.setTextColor(Color.BLACK);
            this.textView.setGravity(Gravity.CENTER);
            // With a limit of 20, the size search treats any layout longer than 20 lines as not
            // fitting.
            this.textView.setMaxLines(20);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            this.textView.setLayoutParams(lp);
            return this.textView;
        }
    }

    public int getPaintFlags() {
        return this.textView.getPaintFlags();
    }

    public String getText() {
        return this.textView != null ? this.textView.getText().toString() : null;
    }

    public Typeface getTypeface() {
        return this.textView.getTypeface();
    }

    public void setPaintFlags(int flag) {
        this.textView.setPaintFlags(flag);
    }

    public void setText(String text) {
        if (this.textView != null) {
            this.textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void setTypeface(Typeface tf) {
        this.textView.setTypeface(tf);
    }
}
