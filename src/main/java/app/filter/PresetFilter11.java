package app.filter;

import android.content.Context;

/** INKWELL: black and white through its curve. */
public class PresetFilter11 extends BaseFilter {
    public PresetFilter11(Context context) {
        super(context, "    c = curve(inputImageTexture2, vec3(luma(c)));",
                FilterResources.inkwell_map);
    }
}
