/*
 * Adds two text boxes through the editor, types into the second, selects it and applies a size and
 * a colour, then checks that only the second box changed. It then decodes the JPEG that Next
 * sends, counts reddish pixels inside the second box's rectangle, and checks that the box's edit
 * control is not painted there. The xxhdpi qualifier fixes the density used to turn the slider's
 * 60 into pixels.
 */
package app.collage.core.text;

import static app.collage.core.sticker.StickerViewTest.assertNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.bramerel.collagemaker.activity.CollageActivity;
import com.bramerel.collagemaker.activity.CollageActivityTest;
import com.bramerel.collagemaker.activity.Device;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.collage.core.sticker.StickerViewTest;

/**
 * Text boxes on the collage, driven from the editor on a phone-sized screen (the boxes' random
 * offsets of up to 499 px then always fit): add, type, select, size, colour, and Next's JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class CollageTextViewTest {

    @Test
    public void sizeAndColourGoToTheSelectedBoxAndTheJpegShowsItsTextWithoutControls() throws Exception {
        CollageActivity editor = Device.launch(CollageActivity.class, StickerViewTest.collageIntent());
        editor.findViewById(R.id.text_button).performClick();
        // Two clicks give two boxes, and the second is the one edited.
        editor.findViewById(R.id.text_button).performClick();
        Device.idle();
        TextStickerView first = editor.textViews.get(0), second = editor.textViews.get(1);
        // The margins are kept for later, where they give the box's place in the JPEG.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) second.getLayoutParams();
        assertEquals(editor.getResources().getDimensionPixelSize(R.dimen._150sdp), second.getWidth());
        assertEquals(editor.getResources().getDimensionPixelSize(R.dimen._125sdp), second.getHeight());
        EditText text = (EditText) second.getMainView();
        text.requestFocus();
        text.setText("Hi");

        first.editButton.performClick();
        // Clicking the first box and then the second checks that selecting one box clears the
        // other's highlight.
        second.editButton.performClick();
        assertNull(first.editButton.getBackground());
        assertTrue(second.hasFocus() && second.editButton.getBackground() != null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_edit_bar).getVisibility());
        editor.findViewById(R.id.text_size_button).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_size_bar).getVisibility());
        ((SeekBar) editor.findViewById(R.id.text_size_seekbar)).setProgress(60);
        editor.findViewById(R.id.text_color_button).performClick();
        Device.idle();
        List<View> swatches = new ArrayList<>();
        CollageActivityTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), swatches);
        // The fourth swatch is colors_array[3], which is read back below as the expected colour.
        swatches.get(3).performClick();
        Device.idle();
        int red = editor.getResources().getIntArray(R.array.colors_array)[3];
        float px = 60 * editor.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, text.getTextSize(), 0.5f);
        assertEquals(red, text.getCurrentTextColor());
        EditText other = (EditText) first.getMainView();
        // The first box keeps its own size and colour, so the tools act only on the selected box.
        assertNotEquals(px, other.getTextSize(), 0.5f);
        assertNotEquals(red, other.getCurrentTextColor());
        Device.screenshot(editor.getWindow().getDecorView(), "text");

        editor.findViewById(R.id.next_button).performClick();
        byte[] jpeg = shadowOf(editor).getNextStartedActivity().getByteArrayExtra("byte_array");
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int reds = 0, left = params.leftMargin, top = params.topMargin;
        // Scans the second box's whole rectangle, taken from its margins and size, in the JPEG's
        // pixel coordinates.
        for (int y = top; y < top + second.getHeight(); y++) {
            for (int x = left; x < left + second.getWidth(); x++) {
                int c = sent.getPixel(x, y);
                // A pixel counts as text when its red is over 200 and its green under 100, which
                // allows for JPEG blur at the glyph edges.
                if (Color.red(c) > 200 && Color.green(c) < 100) reds++;
            }
        }
        // More than 1000 such pixels rules out a few stray reddish pixels.
        assertTrue("text pixels: " + reds, reds > 1000);
        int control = editor.getResources().getDimensionPixelSize(R.dimen._20sdp);
        // The probe sits half a control in from the box's right edge and a third of a control
        // down, where the edit control would be drawn, and it must show the white photo.
        assertNear(Color.WHITE, sent.getPixel(left + second.getWidth() - control / 2, top + control / 3)); // no edit control
    }
}
