package app.collage.core.sticker;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/* SKELETON */
public abstract class StickerView extends FrameLayout {
    public StickerView(Context context) { super(context); }
    public abstract View getMainView();
    protected void setSelectedState(boolean isSelected) {}
    public void hideControls() {}
    public void showControls() {}
}
