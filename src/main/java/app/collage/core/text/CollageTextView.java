package app.collage.core.text;

import android.content.Context;

/* SKELETON */
public class CollageTextView extends TextStickerView {
    public CollageTextView(Context context) { super(context); }
}
