/*
 * Gives each sticker drawable a constant under a category prefix, three stickers each for face,
 * glasses, hairs, hats and others. The values come straight from the R class. The category lives
 * only in the field name, so a new sticker needs both its drawable and a field carrying its
 * category's prefix.
 */
package collage.editor.app;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

/**
 * The sticker drawables, one field per sticker, named by its category as a prefix (StickerFragment
 * lists a category by it).
 */
public final class StickerIds {
    public static final int face_1 = R.drawable.face_1;
    public static final int face_2 = R.drawable.face_2;
    public static final int face_3 = R.drawable.face_3;
    public static final int glasses_1 = R.drawable.glasses_1;
    public static final int glasses_2 = R.drawable.glasses_2;
    public static final int glasses_3 = R.drawable.glasses_3;
    public static final int hairs_1 = R.drawable.hairs_1;
    public static final int hairs_2 = R.drawable.hairs_2;
    public static final int hairs_3 = R.drawable.hairs_3;
    public static final int hats_1 = R.drawable.hats_1;
    public static final int hats_2 = R.drawable.hats_2;
    public static final int hats_3 = R.drawable.hats_3;
    public static final int others_1 = R.drawable.others_1;
    public static final int others_2 = R.drawable.others_2;
    public static final int others_3 = R.drawable.others_3;
}
