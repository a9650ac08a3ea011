/*
 * Covers the collage layout picker in two ways. The first test opens it from Home's Collage
 * button, then samples screenshot pixels to check that line and area colours fall on the correct
 * sides of a slanted and a straight cut. It then taps a cell and checks the extras handed to
 * ImagePicker. The second test rebuilds every factory layout from the same type, piece count and
 * template id, and compares the drawings to check that the round trip is exact and that no two
 * layouts look alike.
 */
package com.bramerel.collagemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.SquarePuzzleView;
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.puzzle.factory.PuzzleLayoutFactory;
import app.puzzle.layout.first.SlantTemplateLayout;
import app.puzzle.layout.second.StraightTemplateLayout;

/** The layout picker: from Home's Collage button to the image picker, and the layouts it offers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLayoutPickerTest {

    /**
     * Expected colours of a dividing line (opaque white) and of an area's fill, read back from
     * rendered pixels.
     */
    private static final int LINE = 0xFFFFFFFF, AREA = 0xFF3F51B5;

    @Test
    public void pickerShowsLayoutsAndOpensImagePicker() throws Exception {
        Device.grantStorage();
        MainActivity home = Device.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        home.findViewById(R.id.collage_button).performClick();
        // Takes the intent that the Collage click queued on Home and starts the picker from it.
        CollageLayoutPicker picker = Device.launchNext(home, CollageLayoutPicker.class);
        Device.idle();
        RecyclerView grid = picker.findViewById(R.id.collage_layout_view);
        // Each layout the factory builds gets one grid item, so the two counts must match.
        assertEquals(PuzzleLayoutFactory.createAllLayouts().size(), grid.getAdapter().getItemCount());
        Device.screenshot(picker.getWindow().getDecorView(), "layout-picker");

        // First cell: two areas split by a line tilted from 0.4 of the width at the top to 0.6 at the bottom.
        View tilted = cell(grid, 0);
        assertEquals(tilted.getWidth(), tilted.getHeight());
        Bitmap cut = Device.screenshot(tilted, "layout-picker-first");
        // The cut runs from x=0.4 at the top to x=0.6 at the bottom, so at height y it sits at
        // 0.4+0.2y: at y=.25 that is x=.45 and at y=.75 it is x=.55, and points .1 to either side
        // are inside the areas.
        assertEquals(LINE, pixel(cut, .45f, .25f));
        assertEquals(LINE, pixel(cut, .55f, .75f));
        assertEquals(AREA, pixel(cut, .55f, .25f));
        assertEquals(AREA, pixel(cut, .45f, .75f));
        // Fourth cell: side by side, cut straight down the middle.
        Bitmap straight = Device.screenshot(cell(grid, 3), "layout-picker-fourth");
        // A vertical cut at x=.5 must be line colour near the top and the bottom, and x=.3 must be
        // inside the left area.
        assertEquals(LINE, pixel(straight, .5f, .2f));
        assertEquals(LINE, pixel(straight, .5f, .8f));
        assertEquals(AREA, pixel(straight, .3f, .5f));

        // The end of the list: nine areas.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        Device.idle();
        Device.screenshot(picker.getWindow().getDecorView(), "layout-picker-end");

        grid.scrollToPosition(0);
        Device.idle();
        ((View) cell(grid, 1).getParent()).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImagePicker.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals(2, next.getIntExtra("piece_size", -1));
        assertEquals(1, next.getIntExtra("theme_id", -1));
        // The picker finishes once it hands off, so Back from the image picker will not return to
        // it.
        assertTrue(picker.isFinishing());
    }

    /** What the picker shows is what the editor rebuilds from its extras; every layout is a different cut. */
    @Test
    public void everyLayoutComesBackFromItsExtras() {
        List<Bitmap> drawn = new ArrayList<>();
        TreeSet<Integer> counts = new TreeSet<>();
        for (PuzzleLayout layout : PuzzleLayoutFactory.createAllLayouts()) {
            // Slant layouts are type 0 and all others type 1, matching the "type" extra the picker
            // sends.
            int type = layout instanceof SlantPuzzleLayout ? 0 : 1;
            int templateId = type == 0 ? ((SlantTemplateLayout) layout).getTemplateId() : ((StraightTemplateLayout) layout).getTemplateId();
            PuzzleLayout rebuilt = PuzzleLayoutFactory.createPuzzleLayout(type, layout.getAreaCount(), templateId);
            assertSame(layout.getClass(), rebuilt.getClass());
            assertEquals(layout.getAreaCount(), rebuilt.getAreaCount());
            Bitmap picture = draw(layout);
            // Equal pixels from the original and the rebuilt layout mean that type, area count and
            // template id are enough to recreate the layout.
            assertTrue(layout.getClass().getSimpleName() + " " + templateId, picture.sameAs(draw(rebuilt)));
            // Each new drawing is compared with every earlier one, so two layouts with the same
            // cut fail the test.
            for (Bitmap other : drawn) assertFalse(picture.sameAs(other));
            drawn.add(picture);
            counts.add(layout.getAreaCount());
        }
        // TreeSet keeps the counts sorted and free of duplicates, so this checks that every count
        // from 2 to 9 appears at least once.
        assertEquals("[2, 3, 4, 5, 6, 7, 8, 9]", counts.toString());
    }

    private static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.puzzle);
    }

    private static int pixel(Bitmap bitmap, float x, float y) {
        // Fractions scale to size−1, so 0 and 1 fall on the first and last pixel; on a 90-pixel
        // bitmap .45 gives round(40.05)=40.
        return bitmap.getPixel(Math.round(x * (bitmap.getWidth() - 1)), Math.round(y * (bitmap.getHeight() - 1)));
    }

    private static Bitmap draw(PuzzleLayout layout) {
        // A 90×90 view with lines turned on; layout must run before draw so the view has a size to
        // fit the areas into.
        SquarePuzzleView view = new SquarePuzzleView(RuntimeEnvironment.getApplication(), null);
        view.setNeedDrawLine(true);
        view.setPuzzleLayout(layout);
        view.layout(0, 0, 90, 90);
        Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
