/*
 * Opens the image picker as a 2-piece layout would, over a fake MediaStore of solid-colour photos,
 * and checks what the grid shows. It then walks the selection rules through the toasts. None
 * selected and too few selected are refused, a third pick is refused, and a deselect frees a slot.
 * Finally it checks that Choose passes the chosen paths, in the order they were picked, to
 * CollageActivity along with the layout extras. A second test covers a store with no images.
 */
package com.bramerel.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {

    /** Opens the picker as the layout picker does for a 2-piece layout. */
    private static ImagePicker picker() {
        // Type 1 with 2 pieces and theme 0, so exactly two photos must be chosen.
        Intent intent = new Intent().putExtra("type", 1).putExtra("piece_size", 2).putExtra("theme_id", 0);
        return Device.launch(ImagePicker.class, intent);
    }

    private static View cell(ImagePicker picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.camera_images);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(ImagePicker picker, int position) {
        // Idling after the click lets the selection mark be updated before the test checks it.
        cell(picker, position).findViewById(R.id.image_view).performClick();
        Device.idle();
    }

    private static void choose(ImagePicker picker) {
        picker.findViewById(R.id.choose_icon).performClick();
    }

    @Test
    public void picksAsManyPhotosAsTheLayoutHasPieces() throws Exception {
        File red = Device.photo("red.jpg", Color.RED, 60, 60);
        File green = Device.photo("green.jpg", Color.GREEN, 60, 60);
        File blue = Device.photo("blue.jpg", Color.BLUE, 60, 60);
        Device.mediaStore(red, green, blue);
        ImagePicker picker = picker();
        // Thumbnails load off the main thread, so the looper is advanced in steps with real waits
        // until the three cells have drawables.
        Device.idleFor(1500);

        RecyclerView grid = picker.findViewById(R.id.camera_images);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.no_images_texts).getVisibility());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = cell(picker, i).findViewById(R.id.image_view);
            assertNotNull("thumbnail " + i, thumbnail.getDrawable());
        }
        android.graphics.Bitmap screen = Device.screenshot(picker.getWindow().getDecorView(), "image-picker");
        for (int i = 0; i < 3; i++) {
            View c = cell(picker, i);
            int[] at = new int[2];
            c.getLocationInWindow(at);
            // Each cell's centre pixel must show its photo's colour. The ints widen to double, so
            // the tolerance applies to the packed ARGB value.
            assertEquals(colors[i], screen.getPixel(at[0] + c.getWidth() / 2, at[1] + c.getHeight() / 2), 0x80808);
        }

        // Choose with nothing selected must be refused with a toast.
        choose(picker);
        assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());

        tap(picker, 0);
        assertEquals(View.VISIBLE, cell(picker, 0).findViewById(R.id.selected_image_view).getVisibility());
        choose(picker);
        assertEquals("Please select more photos", ShadowToast.getTextOfLatestToast());

        // Blue (position 2) makes two picks, so green is refused and its cell stays unmarked.
        tap(picker, 2);
        tap(picker, 1);
        assertEquals("You cannot select more photos for this type of layout", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cell(picker, 1).findViewById(R.id.selected_image_view).getVisibility());

        // A deselect gives its pick back.
        tap(picker, 0);
        // Red was deselected, so green now fills the freed slot.
        tap(picker, 1);
        choose(picker);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), editor.getComponent().getClassName());
        // Paths follow the order of the taps (blue, then green), not the grid order.
        assertEquals(Arrays.asList(blue.getAbsolutePath(), green.getAbsolutePath()),
                editor.getStringArrayListExtra("photos_array"));
        assertEquals(1, editor.getIntExtra("type", -1));
        assertEquals(2, editor.getIntExtra("piece_size", -1));
        assertEquals(0, editor.getIntExtra("theme_id", -1));
        // The layout extras pass through unchanged, and the picker finishes after handing off.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void saysSoWhenTheDeviceHasNoImages() {
        // With an empty store the message is visible straight after launch, without advancing the
        // looper.
        Device.mediaStore();
        ImagePicker picker = picker();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.no_images_texts).getVisibility());
    }
}
