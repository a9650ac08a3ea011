/*
 * Opens each sticker category from the editor's strip, taps every sticker in its dialog and
 * collects the ids sent in the sticker broadcasts. Each category's set must equal the StickerIds
 * fields named with its prefix, and together the categories must cover every StickerIds field.
 */
package app.sticker.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collagemaker.activity.CollageActivity;
import com.bramerel.collagemaker.activity.Device;
import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.collage.core.sticker.StickerViewTest;
import collage.editor.app.StickerIds;

@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {

    /** Each category's dialog sends exactly the StickerIds named "category_..."; no sticker is in two. */
    @Test
    public void aCategoryHoldsTheStickerIdsWithItsPrefix() throws Exception {
        CollageActivity editor = Device.launch(CollageActivity.class, StickerViewTest.collageIntent());
        editor.findViewById(R.id.stickers_button).performClick();
        Device.idle();
        RecyclerView strip = editor.findViewById(R.id.stickers_category_view);
        // The order must match the strip, since position c is opened for categories[c].
        String[] categories = {"face", "glasses", "hairs", "hats", "others"};
        assertEquals(categories.length, strip.getAdapter().getItemCount());
        Set<Integer> all = new HashSet<>();
        for (int c = 0; c < categories.length; c++) {
            strip.findViewHolderForAdapterPosition(c).itemView.performClick();
            Device.idle();
            StickerFragment dialog = (StickerFragment) editor.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
            RecyclerView grid = dialog.getView().findViewById(R.id.stickers_view);
            Set<Integer> expected = new HashSet<>(), sent = new HashSet<>();
            for (Field field : StickerIds.class.getFields()) {
                // The trailing underscore keeps one category name from matching fields of a longer
                // name that begins with it.
                if (field.getName().startsWith(categories[c] + "_")) expected.add(field.getInt(null));
            }
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                // Only the newest broadcast is read, since each tap sends one; getIntExtra gives
                // its 0 default if the extra is missing.
                List<Intent> broadcasts = shadowOf(editor.getApplication()).getBroadcastIntents();
                sent.add(broadcasts.get(broadcasts.size() - 1).getIntExtra("sticker_id", 0));
            }
            Device.idle();
            // Set equality means every prefixed id was sent and nothing else; tapping the same
            // sticker twice cannot add to the set.
            assertEquals(categories[c], expected, sent);
            all.addAll(sent);
        }
        // The union's size equals the field count only if every field has one of the five prefixes
        // and no two fields share an int value, because two equal ids would shrink the set by one.
        assertEquals(StickerIds.class.getFields().length, all.size());
    }
}
