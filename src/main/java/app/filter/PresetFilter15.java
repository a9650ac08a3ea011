package app.filter;

import android.content.Context;

/** NASHVILLE: its pink-lifted curves. */
public class PresetFilter15 extends BaseFilter {
    public PresetFilter15(Context context) {
        super(context, "    c = curve(inputImageTexture2, c);",
                FilterResources.nashville_map);
    }
}
