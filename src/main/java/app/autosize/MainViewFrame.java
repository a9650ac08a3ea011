/*
 * Lets a sticker frame show a drawable resource by setting it as the background of the subclass's
 * main view once the base frame is built.
 */
package app.autosize;

import android.content.Context;

import app.collage.core.sticker.StickerView;

/**
 * A sticker frame whose main view shows the sticker's drawable as its background.
 */
public abstract class MainViewFrame extends StickerView {
    public MainViewFrame(Context context, int drawableId) {
        super(context);
        getMainView().setBackgroundResource(drawableId);
    }
}
