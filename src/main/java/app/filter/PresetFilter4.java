package app.filter;

import android.content.Context;

/** XPROII: strong cross-process curves under a vignette. */
public class PresetFilter4 extends BaseFilter {
    public PresetFilter4(Context context) {
        super(context, "    c = curve(inputImageTexture2, c) * tex(inputImageTexture3);",
                FilterResources.xpro_map,
                FilterResources.vignette_map);
    }
}
