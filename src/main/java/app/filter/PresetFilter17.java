package app.filter;

import android.content.Context;

/** LORDKELVIN: warm, faded curves. */
public class PresetFilter17 extends BaseFilter {
    public PresetFilter17(Context context) {
        super(context, "    c = curve(inputImageTexture2, c);",
                FilterResources.kelvin_map);
    }
}
