/*
 * Hooks the edit control to the hosting editor, so a tap hands this box to that activity as the
 * selected text view.
 */
package app.collage.core.text;

import android.content.Context;

import com.bramerel.collagemaker.activity.CollageActivity;

/**
 * The collage's text box: its edit control selects it in the editor, which opens the text edit bar.
 */
public class CollageTextView extends TextStickerView {
    public CollageTextView(Context context) {
        super(context);
        editButton.setOnClickListener(v -> ((CollageActivity) context).setSelectedTextView(this));
    }
}
