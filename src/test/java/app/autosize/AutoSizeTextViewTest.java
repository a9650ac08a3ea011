/*
 * Checks that the auto-sizing text view fits each new text to its box. One view gets a narrow text
 * and then a wide text of the same length, and it must end at the same size as a fresh view given
 * only the wide text.
 */
package app.autosize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The sticker's text view fits each text to its box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoSizeTextViewTest {

    /** A 200 x 60 px view whose text may be up to 60 px. */
    private static AutoSizeTextView box() {
        // The exact measure and layout give the view its 200 x 60 px box before any text is set.
        AutoSizeTextView view = new AutoSizeTextView(RuntimeEnvironment.getApplication());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 60);
        return view;
    }

    @Test
    public void aTextOfTheSameLengthIsFittedAfresh() {
        AutoSizeTextView reused = box();
        reused.setText("iiiiiiii");
        float narrow = reused.getTextSize();
        reused.setText("WWWWWWWW");
        AutoSizeTextView fresh = box();
        fresh.setText("WWWWWWWW");
        // Wide letters need a smaller size than narrow ones, so the fit really depends on the text
        // and not only on its length.
        assertTrue(fresh.getTextSize() < narrow);
        // With zero tolerance the reused view must match the fresh one exactly, not keep the size
        // fitted for the earlier text of equal length.
        assertEquals(fresh.getTextSize(), reused.getTextSize(), 0);
    }
}
