/*
 * Reads every public field of FilterResources by reflection and checks its value against the
 * drawable id of the same name.
 */
package app.filter;

import static org.junit.Assert.assertEquals;

import com.infinityapps.photo.collage.editor.lab.maker.frame.R;

import org.junit.Test;

import java.lang.reflect.Field;

public class FilterResourcesTest {

    /** public.xml pins each map and icon drawable to the id FilterResources holds. */
    @Test
    public void pinnedIdsEqualGeneratedOnes() throws Exception {
        Field[] fields = FilterResources.class.getFields();
        // Adding or removing a field without updating the count of 61 fails the test.
        assertEquals(61, fields.length);
        for (Field field : fields) {
            // getField throws if R.drawable has no field of that name; the field name serves as
            // the failure message.
            assertEquals(field.getName(), R.drawable.class.getField(field.getName()).getInt(null), field.getInt(null));
        }
    }
}
