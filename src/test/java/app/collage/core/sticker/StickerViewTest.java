/*
 * Runs the editor under Robolectric with two white photos and adds stickers through the real UI or
 * through the sticker broadcast. The helpers open a category dialog and return its grid, send a
 * one-step drag, compare colours channel by channel, and build the editor's launch intent, which
 * the text and fragment tests reuse. Positions are checked by reading pixels from screenshots and
 * from the JPEG that Next hands to the filter screen.
 */
package app.collage.core.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bramerel.collagemaker.activity.CollageActivity;
import com.bramerel.collagemaker.activity.CollageFilterActivity;
import com.bramerel.collagemaker.activity.Device;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import app.sticker.ui.StickerFragment;
import collage.editor.app.StickerIds;

/**
 * Stickers on the collage, driven from the editor: the category strip, the sticker dialog, the
 * sticker's controls and the JPEG that Next sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    @Test
    public void stickersGoOnTheCollageAndIntoTheJpegWithoutControls() throws Exception {
        CollageActivity editor = Device.launch(CollageActivity.class, collageIntent());
        editor.findViewById(R.id.stickers_button).performClick();
        Device.idle();
        RecyclerView grid = openCategory(editor, 1);
        // The category dialog's grid shows five stickers per row.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Device.idle();
        StickerView first = editor.stickerViews.get(0);
        // New stickers go into the collage layout, so they are captured along with the collage.
        assertEquals(editor.findViewById(R.id.collage_layout), first.getParent());
        // Moves the first sticker away from 75, 75 by 160, 100, so the second sticker, added next
        // at the same starting place, does not cover it.
        drag(first, 75, 75, 160, 100);
        openCategory(editor, 1).findViewHolderForAdapterPosition(2).itemView.performClick();
        Device.idle();
        assertEquals(2, editor.stickerViews.size());
        Bitmap screen = Device.screenshot(editor.findViewById(R.id.collage_layout), "stickers");
        assertNear(0xFF0D47A1, screen.getPixel(300, 235)); // resize control of the moved sticker

        // Next must start the filter screen with the collage as a JPEG extra.
        editor.findViewById(R.id.next_button).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(CollageFilterActivity.class.getName(), next.getComponent().getClassName());
        byte[] jpeg = next.getByteArrayExtra("byte_array");
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // 235, 175 is where the drag ended: 75 + 160 and 75 + 100.
        assertNear(0xFF00C853, sent.getPixel(235, 175)); // glasses_2, moved
        assertNear(0xFF7E57C2, sent.getPixel(75, 75)); // glasses_3
        assertNear(Color.WHITE, sent.getPixel(300, 235)); // no resize control
        assertNear(Color.WHITE, sent.getPixel(10, 10)); // no remove control
        assertNear(Color.WHITE, sent.getPixel(10, 75)); // no border
    }

    @Test
    public void aPauseAndResumeKeepOneStickerPerTap() throws Exception {
        CollageActivity editor = Device.launch(CollageActivity.class, collageIntent());
        // The pause and resume run before the broadcast, so a single view shows that one broadcast
        // is handled once even after a resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(editor);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(editor);
        editor.sendBroadcast(new Intent("sticker_broadcast").putExtra("sticker_id", StickerIds.face_1));
        Device.idle();
        assertEquals(1, editor.stickerViews.size());
    }

    @Test
    public void theCornerControlResizesAndTurnsTheStickerAndRemoveTakesItAway() throws Exception {
        CollageActivity editor = Device.launch(CollageActivity.class, collageIntent());
        // The sticker broadcast adds a sticker without going through the dialog.
        editor.sendBroadcast(new Intent("sticker_broadcast").putExtra("sticker_id", StickerIds.face_1));
        Device.idle();
        StickerView sticker = editor.stickerViews.get(0);
        int[] at = new int[2];
        // drag works in screen coordinates, so the collage's screen position is added to the
        // control's 140, 140 inside it.
        editor.findViewById(R.id.collage_layout).getLocationOnScreen(at);
        // The resize control (children: main view, border, remove, move, resize) from its corner,
        // 65, 65 off the centre, to 1.5 times as far and a quarter turn on
        drag(sticker.getChildAt(4), at[0] + 140, at[1] + 140, -162.5f, 32.5f);
        Device.idle();
        // With the centre at 75, 75 the control goes from offset 65, 65 to 140 - 162.5 - 75 =
        // -97.5 and 140 + 32.5 - 75 = 97.5. Its distance grows from about 91.9 to 137.9, which is
        // 1.5 times, and its angle goes from 45 to 135 degrees, so a width of 150 becomes 225 and
        // the rotation becomes 90.
        assertEquals(225, sticker.getWidth());
        assertEquals(90f, sticker.getRotation(), 0.01f);
        // The centre stays at x 75, so resizing grows the sticker about its middle rather than
        // from a corner.
        assertEquals(75f, sticker.getX() + sticker.getWidth() / 2f, 0.5f);
        sticker.getChildAt(2).performClick(); // remove
        // Removing the sticker detaches it from the collage.
        assertNull(sticker.getParent());
    }

    /**
     * Expects the category strip to be showing; it clicks a category, waits, and finds the dialog
     * by its fragment tag to reach its sticker grid.
     */
    private static RecyclerView openCategory(CollageActivity editor, int category) {
        RecyclerView strip = editor.findViewById(R.id.stickers_category_view);
        strip.findViewHolderForAdapterPosition(category).itemView.performClick();
        Device.idle();
        StickerFragment dialog = (StickerFragment) editor.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        return dialog.getView().findViewById(R.id.stickers_view);
    }

    /** A finger put down at x, y (on the screen) and moved by dx, dy. */
    public static void drag(View view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A single move event makes the whole offset one jump; the event times are 0, 10 and 20
        // ms.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    public static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 pick blue, green and red, and alpha is never compared. Each channel
        // must differ by under 40, so 0xFF0D47A1 against 0xFF1050A0 passes with 3, 9 and 1.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(String.format("%08X vs %08X", expected, actual),
                    Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 40);
        }
    }

    /** The editor with two white photos, so that what lies over them shows plainly. */
    public static Intent collageIntent() throws Exception {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(
                Device.photo("a.jpg", Color.WHITE, 400, 300).getAbsolutePath(),
                Device.photo("b.jpg", Color.WHITE, 300, 400).getAbsolutePath()));
        // Two photos, one landscape and one portrait, go with piece_size 2; the text and fragment
        // tests use the same extras.
        return new Intent().putExtra("type", 1).putExtra("piece_size", 2).putExtra("theme_id", 0)
                .putStringArrayListExtra("photos_array", photos);
    }
}
