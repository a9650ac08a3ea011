/*
 * Puts an EditText inside the sticker frame and exposes its size, colour, focus and cursor to the
 * editor. The EditText is created lazily in getMainView because the base constructor asks for it
 * before this class's fields are assigned. The edit control is added after super returns, so it
 * joins the set that is shown and hidden.
 */
package app.collage.core.text;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import app.collage.core.sticker.StickerView;

/**
 * A text box: a sticker frame around an EditText the user types in, with an edit control on the
 * top right corner. Its layout params start as margin params, so its owner can place it.
 */
public class TextStickerView extends StickerView {
    // Set by getMainView() from the superclass constructor, so it has no initializer
    private EditText editText;
    /**
     * Protected so a subclass can decide what a tap on it does.
     */
    protected final ImageView editButton;

    public TextStickerView(Context context) {
        super(context);
        editButton = addControl(R.drawable.ic_text_edit, Gravity.TOP | Gravity.END);
        // Replaces whatever params were set, so the box wraps its text until its owner places it.
        setLayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getMainView() {
        if (editText == null) {
            editText = new EditText(getContext());
            editText.setBackground(null);
            editText.setGravity(Gravity.CENTER);
        }
        return editText;
    }

    /** The cursor goes with the controls, so a captured box shows only its text. */
    @Override
    protected void setSelectedState(boolean isSelected) {
        super.setSelectedState(isSelected);
        // Cursor visibility follows the selection, so every call from the base class, including
        // show and hide, also updates the cursor.
        editText.setCursorVisible(isSelected);
    }

    /** Marks the given box's edit control as pressed and gives its text the focus for editing. */
    public void setPressedEditButton(TextStickerView view) {
        // Acts on the box passed in, which need not be this one.
        view.editButton.setBackgroundResource(R.color.colorAccent);
        view.editText.requestFocus();
    }

    public void clearPressedEditButton() {
        // Clears only this box's highlight, not that of the box marked by setPressedEditButton.
        editButton.setBackground(null);
    }

    public void setTextSize(float size) {
        editText.setTextSize(size);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }
}
