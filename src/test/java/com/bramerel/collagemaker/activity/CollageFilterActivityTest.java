/*
 * Drives the filter screen with a solid-colour JPEG passed in as the "byte_array" extra, much as
 * the collage editor does. It checks that the preview takes the photo's size and that every cell
 * in the filter strip previews the photo. It then checks the cell names in order, that a tap sets
 * the matching filter with its map drawables, and that cancelling the save dialog keeps the screen
 * open. The Device helpers launch the screen, run the main looper and take screenshots.
 */
package com.bramerel.collagemaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

import app.filter.BaseFilter;
import app.filter.AmaroFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/** The filter screen as the editor's Next opens it: the 18 filters, a tap on one, save asked and cancelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageFilterActivityTest {

    @Test
    public void listsFiltersAppliesTappedOneAndAsksBeforeSaving() throws Exception {
        // A 300×200 bitmap of one colour, encoded as JPEG at quality 70, is the whole input; its
        // bytes travel in the launch intent.
        Bitmap collage = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        collage.eraseColor(Color.rgb(200, 120, 40));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        collage.compress(Bitmap.CompressFormat.JPEG, 70, jpeg);
        CollageFilterActivity screen = Device.launch(CollageFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollageFilterActivity.class)
                        .putExtra("byte_array", jpeg.toByteArray()));
        Device.idle();
        // The preview's layout params must equal the decoded bitmap's 300×200, so the screen sizes
        // the preview from the photo itself.
        assertEquals(300, screen.preview.getLayoutParams().width);
        assertEquals(200, screen.preview.getLayoutParams().height);
        Device.screenshot(screen.getWindow().getDecorView(), "filter_screen");

        // The strip shows a few cells at a time: lay it out wide enough to bind all 18
        RecyclerView list = screen.findViewById(R.id.collage_filter_view);
        // Measuring with EXACTLY at 100 times the current width and then calling layout makes the
        // RecyclerView create and bind a child for every adapter position, not only the few that
        // fit.
        int wide = 100 * list.getWidth();
        list.measure(View.MeasureSpec.makeMeasureSpec(wide, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, wide, list.getHeight());
        // One slot per bound child; the array compare below then also checks that exactly 18 were
        // bound.
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.filter_name)).getText().toString();
            GPUImageView cell = list.getChildAt(i).findViewById(R.id.filter_preview);
            // GPUImage keeps its source image in the private field currentBitmap, read here by
            // reflection; non-null means the cell was given the collage to preview.
            assertNotNull("cell " + i + " previews the collage", ReflectionHelpers.getField(cell.getGPUImage(), "currentBitmap"));
        }
        assertArrayEquals(new String[] {"NORMAL", "AMARO", "RISE", "HUDSON", "XPROII", "SIERRA", "LOMOFI",
                "EARLYBIRD", "SUTRO", "TOASTER", "BRANNAN", "INKWELL", "WALDEN", "HEFE", "VALENCIA",
                "NASHVILLE", "1977", "LORDKELVIN"}, names);

        // Child 1 is the AMARO cell by the order checked above, so clicking its preview must
        // switch the main preview to AmaroFilter.
        list.getChildAt(1).findViewById(R.id.filter_preview).performClick();
        assertTrue(screen.preview.getFilter() instanceof AmaroFilter);
        assertArrayEquals(new int[] {R.drawable.amaro_map, R.drawable.blackboard_1024, R.drawable.overlay_map},
                ((BaseFilter) screen.preview.getFilter()).getMapIds());

        // The save icon must first ask; the negative button then has to dismiss the dialog without
        // starting a save or finishing the activity.
        screen.findViewById(R.id.save_icon).performClick();
        Device.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save this collage?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Device.screenshot(dialog.getWindow().getDecorView(), "filter_save_dialog");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
