package app.autosize;

import android.content.Context;

import app.collage.core.sticker.StickerView;

/* SKELETON */
public abstract class MainViewFrame extends StickerView {
    public MainViewFrame(Context context, int drawableId) { super(context); }
}
