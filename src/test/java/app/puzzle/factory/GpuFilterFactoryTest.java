/*
 * Asks GpuFilterFactory for each id from 0 to 17 and checks the exact class returned against a
 * fixed list, so the order of the presets by id is pinned.
 */
package app.puzzle.factory;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.filter.*;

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
        Class<?>[] presets = {NormalFilter.class, AmaroFilter.class, RiseFilter.class, HudsonFilter.class,
                XProIIFilter.class, SierraFilter.class, LomoFiFilter.class, EarlybirdFilter.class, SutroFilter.class,
                ToasterFilter.class, BrannanFilter.class, InkwellFilter.class, WaldenFilter.class, HefeFilter.class,
                ValenciaFilter.class, NashvilleFilter.class, Filter1977.class, LordKelvinFilter.class};
        for (int id = 0; id < 18; id++) {
            // Comparing getClass rejects a subclass, and ids from 18 up are not checked.
            assertEquals(presets[id], GpuFilterFactory.getFilter(context, id).getClass());
        }
    }
}
