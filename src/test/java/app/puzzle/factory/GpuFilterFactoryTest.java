package app.puzzle.factory;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpuFilterFactoryTest {

    @Test
    public void everyIdGivesItsOwnPreset() {
        Context context = RuntimeEnvironment.getApplication();
        for (int id = 0; id < 18; id++) {
            assertEquals("app.filter.PresetFilter" + id, GpuFilterFactory.getFilter(context, id).getClass().getName());
        }
    }
}
