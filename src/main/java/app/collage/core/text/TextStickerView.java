package app.collage.core.text;

import android.content.Context;
import android.widget.FrameLayout;

/* SKELETON */
public class TextStickerView extends FrameLayout {
    public TextStickerView(Context context) { super(context); setLayoutParams(new MarginLayoutParams(100, 100)); }
    public void hideControls() {}
    public void showControls() {}
    public void setPressedEditButton(TextStickerView view) {}
    public void clearPressedEditButton() {}
    public void setTextSize(float size) {}
    public void setTextColor(int color) {}
}
