/*
 * Drives the collage editor end to end under Robolectric with solid-colour photos, so each step
 * can be checked by reading single pixels. The first test works through the piece tools in order
 * on the left piece, each step building on the last: a touch selection, a drag, the flips, rotate,
 * replace, border colour, rounded corners and Next. The second test shows that a photo that cannot
 * be opened, at launch or as a replacement, changes nothing. The helpers make a two-colour photo,
 * click and wait, send touch gestures, collect colour swatches and compare colours within JPEG
 * tolerance.
 */
package com.bramerel.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.colorpicker.ColorPickerSwatch;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The collage editor: two photos in a two-piece layout, the piece tools, border, corners and Next. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    /**
     * Solid ARGB colours; SWATCH is the colour expected once the colour dialog's fourth swatch is
     * picked.
     */
    private static final int RED = 0xFFFF0000, YELLOW = 0xFFFFFF00, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00,
            WHITE = 0xFFFFFFFF, SWATCH = 0xFFF44336;

    @Test
    public void editorEditsTheSelectedPieceAndHandsTheCollageOn() throws Exception {
        // Red left half and yellow right half, so the boundary shows where the photo sits and
        // which way it faces.
        File halves = halves("halves.jpg", RED, YELLOW);
        File blue = Device.photo("blue.jpg", BLUE, 300, 400);
        // Green is used only as the replacement photo.
        File green = Device.photo("green.jpg", GREEN, 300, 300);
        // Two photos for a two-piece layout, with the halves photo in the left piece and blue in
        // the right.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra("type", 1).putExtra("piece_size", 2).putExtra("theme_id", 0)
                .putStringArrayListExtra("photos_array", new ArrayList<>(Arrays.asList(halves.getPath(), blue.getPath())));
        CollageActivity editor = Device.launch(CollageActivity.class, intent);
        Device.idle();
        View collage = editor.findViewById(R.id.collage_view);
        // The left area inside its 10 px padding, and points a third of the way in from its sides.
        float w = collage.getWidth(), h = collage.getHeight();
        float left = 10, right = w / 2 - 10, top = 10, bottom = h - 10, cx = (left + right) / 2, cy = (top + bottom) / 2;
        // For a 600 x 400 view this gives left 10, right 290, top 10, bottom 390, cx 150, cy 200,
        // dx about 46.7 and dy about 63.3.
        float dx = (right - left) / 6, dy = (bottom - top) / 6;
        Bitmap shown = Device.screenshot(collage, "editor");
        // The photo's colour boundary starts at the piece centre, so red and yellow lie one dx to
        // either side.
        assertColor(RED, shown, cx - dx, cy);
        assertColor(YELLOW, shown, cx + dx, cy);
        assertColor(BLUE, shown, w * 3 / 4, cy);
        // The middle column is the gap between the pieces, white before a border colour is chosen.
        assertColor(WHITE, shown, w / 2, cy);

        // Without a selected piece the tools only explain.
        click(editor, R.id.collage_edit_bar_button);
        click(editor, R.id.rotate_image_button);
        assertEquals("Please select the image to rotate", ShadowToast.getTextOfLatestToast());
        click(editor, R.id.change_image_button);
        assertEquals("Please select the image to replace", ShadowToast.getTextOfLatestToast());
        // The replace request without a selection started no activity.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // A touch selects the left piece; dragging moves its photo right, so red reaches past the middle.
        touch(collage, cx, cy, dx / 2);
        Bitmap dragged = Device.screenshot(collage, "editor-dragged");
        assertColor(RED, dragged, cx + dx / 4, cy);
        assertColor(BLUE, dragged, w * 3 / 4, cy);

        click(editor, R.id.flip_horizontal_image_button);
        Bitmap flipped = Device.screenshot(collage, "editor-flipped");
        // Probing 2 dx from the centre keeps clear of the boundary, which the drag moved off
        // centre.
        assertColor(YELLOW, flipped, cx - 2 * dx, cy);
        assertColor(RED, flipped, cx + 2 * dx, cy);
        click(editor, R.id.rotate_image_button);
        Bitmap rotated = Device.screenshot(collage, "editor-rotated");
        // The quarter turn puts the left half, now yellow, on top, so the checks move to the
        // vertical axis.
        assertColor(YELLOW, rotated, cx, cy - 2 * dy);
        assertColor(RED, rotated, cx, cy + 2 * dy);
        click(editor, R.id.flip_vertical_image_button);
        Bitmap flippedUp = Device.screenshot(collage, "editor-flipped-vertically");
        assertColor(RED, flippedUp, cx, cy - 2 * dy);
        assertColor(YELLOW, flippedUp, cx, cy + 2 * dy);

        // Replace: the chooser asks for an image; the picked one fills the piece.
        click(editor, R.id.change_image_button);
        // The chooser carries the actual request in EXTRA_INTENT.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the green file as the picked image.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(green)));
        Bitmap replaced = Device.screenshot(collage, "editor-replaced");
        assertColor(GREEN, replaced, cx, cy - 2 * dy);
        assertColor(GREEN, replaced, cx, cy + 2 * dy);
        // The right piece keeps its blue photo.
        assertColor(BLUE, replaced, w * 3 / 4, cy);

        // Border colour: the dialog's fourth swatch colours the gaps between the pieces.
        click(editor, R.id.border_color_image_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> swatches = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), swatches);
        // There is one swatch for each entry of colors_array.
        assertEquals(editor.getResources().getIntArray(R.array.colors_array).length, swatches.size());
        Device.screenshot(dialog.getWindow().getDecorView(), "editor-colour-dialog");
        swatches.get(3).performClick();
        Device.idle();
        // Picking a swatch closes the dialog.
        assertFalse(dialog.isShowing());
        Bitmap bordered = Device.screenshot(collage, "editor-border");
        assertColor(SWATCH, bordered, w / 2, cy);
        // A point 12 px right of the middle and 2 px below the top lies just inside the right
        // piece's top left corner, still blue while the corners are square.
        assertColor(BLUE, bordered, w / 2 + 12, top + 2);

        // Round corners: dragging the degree ruler left rounds every piece's corners.
        click(editor, R.id.round_corner_image_button);
        View ruler = editor.findViewById(R.id.round_corner_measure_seekbar);
        assertEquals(View.VISIBLE, ruler.getVisibility());
        // Drags from the ruler's centre to the left by a third of its width, in four moves.
        touch(ruler, ruler.getWidth() / 2f, ruler.getHeight() / 2f, -ruler.getWidth() / 3f);
        Bitmap rounded = Device.screenshot(collage, "editor-corners");
        Device.screenshot(editor.getWindow().getDecorView(), "editor-corners-screen");
        // The same corner point now shows the border colour because the rounded corner no longer
        // covers it, while the piece's middle stays blue.
        assertColor(SWATCH, rounded, w / 2 + 12, top + 2);
        assertColor(BLUE, rounded, w * 3 / 4, cy);

        // Next: the filter screen gets a JPEG of the collage as shown, without the selection outline.
        click(editor, R.id.next_button);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(CollageFilterActivity.class.getName(), next.getComponent().getClassName());
        byte[] jpeg = next.getByteArrayExtra("byte_array");
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The JPEG has the collage view's width, so view coordinates apply to it directly.
        assertEquals(collage.getWidth(), sent.getWidth());
        assertColor(GREEN, sent, cx, cy);
        assertColor(GREEN, sent, left + 3, cy); // where the selected piece's side handle was
        assertColor(BLUE, sent, w * 3 / 4, cy);
        assertColor(SWATCH, sent, w / 2, cy);
        // Next also finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void photosThatCannotBeOpenedLeaveTheirPiecesAlone() throws Exception {
        File blue = Device.photo("blue.jpg", BLUE, 300, 400);
        File green = Device.photo("green.jpg", GREEN, 300, 400);
        // Only a path: nothing creates this file, so opening it fails.
        File missing = new File(blue.getParent(), "missing.jpg");
        // Three columns: the missing photo is skipped, so blue and green fill the first two.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class)
                .putExtra("type", 1).putExtra("piece_size", 3).putExtra("theme_id", 0)
                .putStringArrayListExtra("photos_array", new ArrayList<>(Arrays.asList(missing.getPath(), blue.getPath(), green.getPath())));
        CollageActivity editor = Device.launch(CollageActivity.class, intent);
        Device.idle();
        View collage = editor.findViewById(R.id.collage_view);
        // x is the centre of the first of three columns and 3x the centre of the second; for a 900
        // px width they are 150 and 450.
        float x = collage.getWidth() / 6f, y = collage.getHeight() / 2f;
        Bitmap shown = Device.screenshot(collage, "editor-missing");
        assertColor(BLUE, shown, x, y);
        assertColor(GREEN, shown, 3 * x, y);

        // With dx 0 only down and up are sent, so the first piece is selected without its photo
        // moving.
        touch(collage, x, y, 0);
        click(editor, R.id.change_image_button);
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        // The failed replacement leaves the blue photo in place.
        assertColor(BLUE, Device.screenshot(collage, "editor-missing-replaced"), x, y);
    }

    /** A landscape photo whose left half and right half have two colours. */
    private static File halves(String name, int left, int right) throws Exception {
        // Device.photo creates the file, which is then overwritten with a 400 x 300 JPEG at
        // quality 95 whose right half, from x 200, has the second colour.
        File file = Device.photo(name, left, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        new Canvas(bitmap).drawRect(200, 0, 400, 300, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Waiting after each click lets posted work finish before the next step.
        Device.idle();
    }

    /** A finger put down at (x, y), moved by dx if not 0, and lifted. */
    private static void touch(View view, float x, float y, float dx) {
        // All events share one timestamp, and the moves go a quarter of dx at a time, so dx 40
        // gives x + 10, 20, 30 and 40, and the up event lands at x + dx.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; dx != 0 && step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx * step / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y, 0));
        Device.idle();
    }

    /** Finds the colour dialog's swatches. */
    public static void collect(View view, List<View> swatches) {
        // Walks depth-first in child order, so list indices follow the dialog's layout order and
        // index 3 is the fourth swatch.
        if (view instanceof ColorPickerSwatch) swatches.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), swatches);
        }
    }

    /** The pixel is the colour, give or take JPEG's small shifts. */
    private static void assertColor(int expected, Bitmap bitmap, float x, float y) {
        // Coordinates are rounded to the nearest pixel; the red, green and blue differences are
        // summed and alpha is ignored, so 0xFFFF0000 against 0xFFF80A05 gives 7 + 10 + 5 = 22,
        // under 60.
        int actual = bitmap.getPixel(Math.round(x), Math.round(y));
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%08X at %.0f,%.0f but was #%08X", expected, x, y, actual), diff < 60);
    }
}
